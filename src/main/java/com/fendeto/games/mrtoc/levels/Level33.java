/*
 * Declares level 33 with no background region, 85 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level33 extends Level {

	public Level33() {
		super(33, null, 85);
	}
}
