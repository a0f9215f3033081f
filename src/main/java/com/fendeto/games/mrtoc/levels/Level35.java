/*
 * Declares level 35 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level35 extends Level {

	public Level35() {
		super(35, null, 90);
	}
}
