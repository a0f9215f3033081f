/*
 * Declares level 32 with no background region, 75 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level32 extends Level {

	public Level32() {
		super(32, null, 75);
	}
}
