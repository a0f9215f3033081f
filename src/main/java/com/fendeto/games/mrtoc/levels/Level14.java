/*
 * Declares level 14 with no background region, 40 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level14 extends Level {

	public Level14() {
		super(14, null, 40);
	}
}
