/*
 * Declares level 54 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level54 extends Level {

	public Level54() {
		super(54, null, 90);
	}
}
