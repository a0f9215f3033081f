/*
 * Declares level 24 with no background region, 40 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level24 extends Level {

	public Level24() {
		super(24, null, 40);
	}
}
