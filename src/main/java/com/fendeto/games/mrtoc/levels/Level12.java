/*
 * Declares level 12 with no background region, 30 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level12 extends Level {

	public Level12() {
		super(12, null, 30);
	}
}
