/*
 * Declares level 15 with no background region, 50 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level15 extends Level {

	public Level15() {
		super(15, null, 50);
	}
}
