/*
 * Declares level 146 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level146 extends Level {

	public Level146() {
		super(146, null, 90);
	}
}
