/*
 * Declares level 21 with no background region, 30 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level21 extends Level {

	public Level21() {
		super(21, null, 30);
	}
}
