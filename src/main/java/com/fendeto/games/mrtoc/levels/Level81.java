/*
 * Declares level 81 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level81 extends Level {

	public Level81() {
		super(81, null, 90);
	}
}
