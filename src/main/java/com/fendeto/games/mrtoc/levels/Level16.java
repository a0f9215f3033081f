/*
 * Declares level 16 with no background region, 50 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level16 extends Level {

	public Level16() {
		super(16, null, 50);
	}
}
