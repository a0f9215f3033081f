/*
 * Declares level 125 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level125 extends Level {

	public Level125() {
		super(125, null, 90);
	}
}
