/*
 * Declares level 124 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level124 extends Level {

	public Level124() {
		super(124, null, 90);
	}
}
