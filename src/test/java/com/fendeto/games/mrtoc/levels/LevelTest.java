/*
 * Plays levels end to end through the real screens: entering from the list, collecting coins and
 * jewels by placing the hero on them, finishing, failing and being revived, pausing, the hero's
 * moves and the room behind the door. The hero is moved by setting its position and then rendering
 * one frame for the level to respond.
 */
package com.fendeto.games.mrtoc.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fendeto.games.mrtoc.Ads;
import com.fendeto.games.mrtoc.GameTestCase;
import com.fendeto.games.mrtoc.LevelIcon;
import com.fendeto.games.mrtoc.LevelList;
import com.fendeto.games.mrtoc.MrToc;

public class LevelTest extends GameTestCase {

	/**
	 * Every code the level sends through its callback, in order; only theHerosSkills installs it.
	 */
	private List<Integer> codes = new ArrayList<Integer>();

	/**
	 * From the intro through the level list, as a player gets there, until the level is built.
	 */
	private Level enterLevel(int id) {
		start();
		openList();
		// The episode is id / 10, so 41 needs three next taps from page 1 and 121 needs eleven.
		for (int page = 1; page < id / 10; page++) {
			tap(870, 270);
			play(0.5f);
		}
		tap(icon(id));
		// 0.6 s covers the list's fade before the level screen takes over.
		play(0.6f);
		return waitForLevel();
	}

	private Level waitForLevel() {
		Level level = (Level) screen();
		while (level.hero == null) play(0.1f);
		return level;
	}

	private void moveHeroTo(Level level, Actor target) {
		level.hero.setPosition(target.getX(), target.getY());
		// One frame lets the level act on the new position.
		play(1 / 60f);
	}

	@Test
	public void dedicatedAndGenericLevelsHoldTheirCoinTotals() {
		Level level = enterLevel(11);
		assertTrue(level instanceof Level11);
		// Level 11 keeps 20 of its 30 coins; the room behind the door holds the other 10.
		assertEquals(30 - 10, level.coins.size);
		assertEquals(Arrays.asList("Intro", "Level List", "Level_11"), handler.screens);
		assertTrue(handler.messages.contains(MrToc.ON_LEVEL));

		// Every level of episodes 1 to 3 gets 50%, so that 41 is unlocked.
		for (int id : new int[] {11, 12, 13, 14, 15, 16, 21, 22, 23, 24, 25, 26, 31, 32, 33, 34, 35, 36}) {
			MrToc.data.setCoinPerc(id, 50);
		}
		level = enterLevel(41);
		// 41 has no class of its own and is a plain Level with 90 coins, 60 of them in the level.
		assertSame(Level.class, level.getClass());
		assertEquals(90 - 30, level.coins.size);
	}

	@Test
	public void finishingKeepsTheProgressAndUnlocksTheNextLevel() {
		Level level = enterLevel(11);
		moveHeroTo(level, level.coins.get(0));
		moveHeroTo(level, level.jewels.get(0));
		// Taken before the exit, in integer percent: a coin count of 1 gives 100 / 30 = 3.
		int perc = level.getData().coins * 100 / 30;
		moveHeroTo(level, level.exit);

		assertTrue(handler.messages.contains(MrToc.ON_LEVEL_COMPLETED));
		assertTrue(perc > 0);
		assertEquals(perc, MrToc.data.getCoinPerc(11));
		assertEquals(1, MrToc.data.getJewels(11).size);
		// Two spaces between the percentage and Jewels.
		assertNotNull(find(stageOf(level).getRoot(), Label.class, perc + "%  Jewels: 1"));

		tapButton("Menu");
		// With full-screen ads, Menu passes through the Ads screen first.
		assertTrue(screen() instanceof Ads);
		tapButton("Close");
		assertTrue(screen() instanceof LevelList);
		while (find(root(), LevelIcon.class, null) == null) play(0.1f);
		assertEquals(Touchable.enabled, icon(12).getTouchable());
		assertNotNull(find(icon(11), Label.class, perc + "%"));
	}

	@Test
	public void aFailureIsRevivedOnceThenOffersRetryAndMenu() {
		Level level = enterLevel(11);
		moveHeroTo(level, level.enemies.get(0));
		assertTrue(handler.messages.contains(MrToc.ON_LEVEL_FAILED));

		// Called as the host would to grant a revive.
		game.revive();
		assertTrue(handler.messages.contains(MrToc.ON_REVIVE));
		float x = level.enemies.get(0).getX();
		play(0.5f);
		assertFalse("the world goes on, the hero safe", x == level.enemies.get(0).getX());

		play(2);
		moveHeroTo(level, level.enemies.get(0));
		// Refusing the revive brings up the Retry and Menu buttons.
		game.canNotRevive();
		tapButton("Retry");
		Level retried = waitForLevel();
		// Retry builds a new Level for the same id.
		assertFalse(retried == level);
		assertEquals(11, retried.getLevelId());

		moveHeroTo(retried, retried.enemies.get(0));
		game.canNotRevive();
		tapButton("Menu");
		tapButton("Close");
		assertTrue(screen() instanceof LevelList);
	}

	@Test
	public void pauseStopsTheWorldUntilResumed() {
		Level level = enterLevel(11);
		screen().keyDown(Keys.ESCAPE);
		assertTrue(handler.messages.contains(MrToc.ON_PAUSED));
		float x = level.enemies.get(0).getX();
		play(0.5f);
		// Paused, the enemy has not moved at all over 30 frames.
		assertEquals(x, level.enemies.get(0).getX(), 0);

		tapButton("Resume");
		assertTrue(handler.messages.contains(MrToc.ON_RESUMED));
		play(0.5f);
		assertFalse(x == level.enemies.get(0).getX());

		// without full-screen ads the menu leads straight to the list
		MrToc.useFullscreenAds = false;
		try {
			// The tap 40 in from the top-right corner brings the Menu button back.
			tap(level.getWidth() - 40, level.getHeight() - 40);
			tapButton("Menu");
			assertTrue(screen() instanceof LevelList);
		} finally {
			// useFullscreenAds is static, so it is restored even when an assertion fails.
			MrToc.useFullscreenAds = true;
		}
	}

	@Test
	public void theHerosSkills() {
		Level level = enterLevel(11);
		// Records the callback codes into codes.
		level.setCallback(codes::add);

		// a second jump in the air
		level.keyDown(Keys.UP);
		play(0.3f);
		float y = level.hero.getY();
		// SPACE 0.3 s after the first jump, while the hero is still airborne.
		level.keyDown(Keys.SPACE);
		play(0.2f);
		assertTrue(level.hero.getY() > y);

		// a kick removes the enemy just ahead
		Actor enemy = level.enemies.get(0);
		// 60 to the enemy's left, on the ground, within reach of the kick.
		level.hero.setPosition(enemy.getX() - 60, Level.GROUND);
		level.keyDown(Keys.K);
		assertFalse(level.enemies.contains((Image) enemy, true));

		// swim strokes in the pool, and out again
		level.hero.setPosition(level.water.x + 100, 10);
		play(0.1f);
		level.keyDown(Keys.UP);
		play(0.1f);
		assertTrue(level.hero.getY() > 10);
		level.hero.setPosition(level.water.x - 200, Level.GROUND);
		play(0.1f);
		// The codes in the order the level sent them for this trip into the pool and back.
		assertEquals(Arrays.asList(Level.IN_WATER, Level.OUT_OF_WATER, Level.BACK_TO_LAND), codes);
	}

	@Test
	public void theRoomBehindTheDoorAddsToTheLevel() {
		Level level = enterLevel(11);
		moveHeroTo(level, level.door);
		play(0.1f);
		// Reaching the door switches to a SubLevel screen within the next frames.
		assertTrue(screen() instanceof SubLevel);
		assertEquals("SubLevel_11", handler.screens.get(handler.screens.size() - 1));
		game.revive();
		assertFalse("no revive while the room shows", handler.messages.contains(MrToc.ON_REVIVE));

		Level room = waitForLevel();
		assertTrue(room.enemies.isEmpty());
		collectAll(room);
		moveHeroTo(room, room.door);
		// The door back returns the very same Level object, with the room's 10 coins added to its
		// data.
		assertSame(level, screen());
		assertEquals(10, level.getData().coins);

		// coming back does not enter again
		play(0.1f);
		assertSame(level, screen());
		collectAll(level);
		moveHeroTo(level, level.exit);
		// 20 level coins plus 10 from the room make 100%, and the room's jewel 3 brings the count
		// to 3.
		assertEquals(100, MrToc.data.getCoinPerc(11));
		assertEquals(3, MrToc.data.getJewels(11).size);
	}

	private void collectAll(Level level) {
		while (level.coins.size > 0) moveHeroTo(level, level.coins.peek());
		while (level.jewels.size > 0) moveHeroTo(level, level.jewels.peek());
	}
}
