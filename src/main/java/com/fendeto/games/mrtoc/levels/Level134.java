/*
 * Declares level 134 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level134 extends Level {

	public Level134() {
		super(134, null, 90);
	}
}
