/*
 * Declares level 31 with no background region, 75 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level31 extends Level {

	public Level31() {
		super(31, null, 75);
	}
}
