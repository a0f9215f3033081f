/*
 * Lays out the room in build: a world one screen wide, ground across all of it, two 192-wide
 * platforms 120 above the ground, and the door 150 in from the right edge.
 */
package com.fendeto.games.mrtoc.levels;

import java.util.Random;

/**
 * The room behind a level's door: one screen with the rest of the level's coins and jewel 3, no
 * enemies, and a door back to the level.
 */
public class SubLevel extends Level {

	public SubLevel(int levelId, String bgRegion, int totalCoins) {
		super(levelId, bgRegion, totalCoins);
	}

	@Override
	protected void build(Random random) {
		worldWidth = getWidth();
		addSolid("ground", 0, 0, worldWidth, GROUND);
		addPlatform(200, GROUND + 120, 192);
		addPlatform(560, GROUND + 120, 192);

		// Integer division: a level of 30 coins gets 10 here, and 31 would also give 10.
		addCoins(totalCoins / 3);
		addJewel(3, 276, GROUND + 240);
		setDoor(addImage("door", worldWidth - 150, GROUND, 0, 0), BACK_TO_LEVEL);
	}
}
