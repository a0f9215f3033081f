/*
 * Declares level 26 with no background region, 50 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level26 extends Level {

	public Level26() {
		super(26, null, 50);
	}
}
