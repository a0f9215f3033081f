/*
 * Tests the first screen after a fresh start: what the host is told on start, the Play, Twitter
 * and Exit buttons, the quit dialog reached by Escape or Back, and the session counter kept
 * between starts.
 */
package com.fendeto.games.mrtoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;

public class IntroTest extends GameTestCase {

	@Test
	public void startShowsTheIntro() {
		start();
		assertEquals(Arrays.asList("Intro"), handler.screens);
		assertEquals(Arrays.asList(MrToc.ON_INTRO), handler.messages);
		assertTrue(MrToc.font24.getCapHeight() < MrToc.font36.getCapHeight());
	}

	@Test
	public void playOpensTheLevelList() {
		start();
		tapButton("Play");
		assertTrue(game.getScreen() instanceof LevelList);
		assertEquals("Level List", handler.screens.get(1));
		assertTrue(handler.messages.contains(MrToc.ON_LEVEL_LIST));
	}

	@Test
	public void twitterAndExitTellTheHost() {
		start();
		tapButton("Twitter");
		assertEquals(Arrays.asList("open_twitter"), handler.events);
		tapButton("Exit");
		// All three messages in order, beginning with the intro's own.
		assertEquals(Arrays.asList(MrToc.ON_INTRO, MrToc.ON_OPEN_TWITTER, MrToc.ON_EXIT), handler.messages);
	}

	@Test
	public void escapeAsksToQuit() {
		start();
		screen().keyDown(Keys.ESCAPE);
		assertTrue(game.getScreen() instanceof ExitScreen);
		assertTrue(handler.messages.contains(MrToc.ON_EXIT_SCREEN));

		tapButton("No");
		// No closes the dialog and returns to the intro.
		assertTrue(game.getScreen() instanceof Intro);

		// Back opens the same dialog as Escape.
		screen().keyDown(Keys.BACK);
		tapButton("Yes");
		assertEquals(MrToc.ON_EXIT, (int) handler.messages.get(handler.messages.size() - 1));
	}

	@Test
	public void sessionsAreCountedAcrossStarts() {
		start();
		// The second start keeps the saved preferences, since clearProgress runs only once per
		// test.
		start();
		assertEquals(2, MrToc.data.getNumSession());
		// read back from the file, as a new process would
		assertEquals(2, new HeadlessPreferences("mrtoc", ".prefs/").getInteger("session"));
	}
}
