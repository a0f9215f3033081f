/*
 * Declares level 141 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level141 extends Level {

	public Level141() {
		super(141, null, 90);
	}
}
