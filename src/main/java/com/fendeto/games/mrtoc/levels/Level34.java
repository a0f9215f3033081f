/*
 * Declares level 34 with no background region, 85 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level34 extends Level {

	public Level34() {
		super(34, null, 85);
	}
}
