/*
 * Declares level 62 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level62 extends Level {

	public Level62() {
		super(62, null, 90);
	}
}
