/*
 * Declares level 36 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level36 extends Level {

	public Level36() {
		super(36, null, 90);
	}
}
