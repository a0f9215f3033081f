/*
 * Declares level 13 with no background region, 40 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level13 extends Level {

	public Level13() {
		super(13, null, 40);
	}
}
