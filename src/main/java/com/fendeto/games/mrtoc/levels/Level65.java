/*
 * Declares level 65 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level65 extends Level {

	public Level65() {
		super(65, null, 90);
	}
}
