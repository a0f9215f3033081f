/*
 * Declares level 25 with no background region, 50 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level25 extends Level {

	public Level25() {
		super(25, null, 50);
	}
}
