/*
 * Declares level 145 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level145 extends Level {

	public Level145() {
		super(145, null, 90);
	}
}
