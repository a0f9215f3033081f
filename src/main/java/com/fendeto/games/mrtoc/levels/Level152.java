/*
 * Declares level 152 with no background region, 90 coins in all, and the inherited layout.
 */
package com.fendeto.games.mrtoc.levels;

public class Level152 extends Level {

	public Level152() {
		super(152, null, 90);
	}
}
