/*
 * Declares level 121 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level121 extends Level {

	public Level121() {
		super(121, null, 90);
	}
}
