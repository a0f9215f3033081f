/*
 * Declares level 133 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level133 extends Level {

	public Level133() {
		super(133, null, 90);
	}
}
