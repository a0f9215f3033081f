/*
 * Declares level 151 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level151 extends Level {

	public Level151() {
		super(151, null, 90);
	}
}
