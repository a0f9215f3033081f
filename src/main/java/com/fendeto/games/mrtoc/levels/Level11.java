/*
 * Level 11 with 30 coins, 20 of them in the main world.
 */
package com.fendeto.games.mrtoc.levels;

public class Level11 extends Level {

	public Level11() {
		super(11, null, 30);
	}
}
