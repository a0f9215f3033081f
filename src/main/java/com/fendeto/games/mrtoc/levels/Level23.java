/*
 * Declares level 23 with no background region, 40 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level23 extends Level {

	public Level23() {
		super(23, null, 40);
	}
}
