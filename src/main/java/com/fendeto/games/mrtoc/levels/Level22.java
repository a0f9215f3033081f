/*
 * Declares level 22 with no background region, 30 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level22 extends Level {

	public Level22() {
		super(22, null, 30);
	}
}
