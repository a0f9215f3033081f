/*
 * Drives the level list as a player would: paging, which icons are locked, the achievement panel,
 * the share, back, coin-video and link buttons, the under-construction page with its talk, and
 * starting a level. The list's current page and two MrToc flags are static, so they carry over
 * from one test and one start to the next; resetStatics puts them back before and after every
 * test.
 */
package com.fendeto.games.mrtoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.ActorClip;
import com.fendeto.games.mrtoc.levels.TalkScreen;

/**
 * Taps go where a player sees things on the 960x540 screen: the arrows in the side margins, the
 * top-left icon at 280, 335, the achievement tab at the foot, the buttons in the corners.
 */
public class LevelListTest extends GameTestCase {

	/**
	 * The middle of the screen's height and the x positions of the two arrows.
	 */
	private static final float ARROW_Y = 270, NEXT_X = 870, PREV_X = 90;

	@Before
	@After
	public void resetStatics() throws Exception {
		// curShowedEps is static, so a page left open by one test would be where the next test's
		// list opens.
		showPage(1);
		MrToc.debugMode = false;
		MrToc.coinAdsLoaded = false;
	}

	@Test
	public void arrowsPageThroughTheEpisodesAndHideAtTheEnds() {
		start();
		openList();
		// On page 1 the previous tap must leave the first page showing.
		tap(PREV_X, ARROW_Y);
		play(0.5f);
		assertEquals(11, topLeftId());

		// one page a tap; episode 12, icon 1 is level 121
		for (int episode = 2; episode <= 35; episode++) {
			tap(NEXT_X, ARROW_Y);
			if (episode == 2 || episode == 12) {
				play(0.5f);
				// Page n starts with level n*10 + 1: 21 on page 2, 121 on page 12.
				assertEquals(episode * 10 + 1, topLeftId());
			}
		}
		// After the run of taps the list rests on episode 35, whose first icon is 351; one tap
		// back shows 341.
		tap(NEXT_X, ARROW_Y);
		play(0.5f);
		assertEquals(351, topLeftId());

		tap(PREV_X, ARROW_Y);
		play(0.5f);
		assertEquals(341, topLeftId());
	}

	@Test
	public void firstStartUnlocksOnlyLevel11AndDebugModeAll() {
		start();
		openList();
		// On a fresh start only icon 11 lacks the lock image.
		assertFalse(regions(icon(11)).contains("lock"));
		assertTrue(regions(icon(12)).contains("lock"));
		// no level finished yet: no jewels and an average of 0
		assertNotNull(find(achievement(), Label.class, "0"));
		assertNotNull(find(achievement(), Label.class, "0%"));

		// resetStatics turns the flag off again after the test; the second start and list show its
		// effect.
		MrToc.debugMode = true;
		start();
		openList();
		assertFalse(regions(icon(12)).contains("lock"));
		assertFalse(regions(icon(356)).contains("lock"));
	}

	@Test
	public void progressUnlocksUpToTheFirstUnplayedLevel() {
		start();
		// Progress is set after start but before the list is opened, so the list is built from it;
		// 14 is left out on purpose.
		MrToc.data.setCoinPerc(11, 45);
		MrToc.data.setJewels(11, Array.with(1, 3));
		MrToc.data.setCoinPerc(12, 50);
		MrToc.data.setCoinPerc(13, 100);
		MrToc.data.setCoinPerc(15, 80);
		MrToc.data.setJewels(15, Array.with(2));
		openList();

		List<String> shown = regions(icon(11));
		assertNotNull(find(icon(11), Label.class, "45%"));
		// Jewels 1 and 3 of level 11 show as the blue and purple icons, green stays hidden, and
		// the coin label comes with the 45%.
		assertTrue(shown.containsAll(Arrays.asList("coin_label3", "jewel_blue_icon3", "jewel_purple_icon3")));
		assertFalse(shown.contains("jewel_green_icon3"));

		// 14 has no coins yet: unlocked but shows none, and the levels after it stay locked
		assertFalse(regions(icon(14)).contains("lock"));
		assertFalse(regions(icon(14)).contains("coin_label3"));
		assertTrue(regions(icon(15)).contains("lock"));

		// all jewels count, the average only covers 11 to 13
		assertNotNull(find(achievement(), Label.class, "3"));
		// (45 + 50 + 100) / 3 = 65, leaving out 15's 80; the jewels are 2 from level 11 plus 1
		// from level 15.
		assertNotNull(find(achievement(), Label.class, "65%"));
	}

	@Test
	public void achievementTabOpensAndClosesThePanel() {
		start();
		openList();
		// The tab at the foot raises the panel from -225 to 0 within half a second.
		tap(480, 20);
		play(0.5f);
		assertEquals(0, achievement().getY(), 0);
		tap(480, 100);
		play(0.5f);
		assertEquals("only the tab answers", 0, achievement().getY(), 0);
		// With the panel raised the tab sits at 20 + 225 = 245.
		tap(480, 245);
		play(0.5f);
		assertEquals(-225, achievement().getY(), 0);

		tap(480, 20);
		play(0.5f);
		// Back with the panel open only lowers it; the list stays the current screen.
		screen().keyDown(Keys.BACK);
		play(0.6f);
		assertEquals(-225, achievement().getY(), 0);
		assertTrue(game.getScreen() instanceof LevelList);

		tap(480, 20);
		play(0.5f);
		// A tap on an icon while the panel is up lowers it and does not start the level.
		tap(280, 335);
		play(0.6f);
		assertEquals(-225, achievement().getY(), 0);
		assertFalse(handler.messages.contains(MrToc.ON_LEVEL));
	}

	@Test
	public void shareTellsTheHostAndBackFadesToTheIntroKeepingThePage() {
		start();
		openList();
		// Share in the top-right corner; the back button is at 41, 499 in the top-left.
		tap(919, 499);
		assertTrue(handler.messages.contains(MrToc.ON_SHARE));
		assertEquals(Arrays.asList("share_button"), handler.events);

		tap(NEXT_X, ARROW_Y);
		play(0.5f);
		tap(41, 499);
		// The fade back to the intro ends between 0.4 and 0.6 s.
		play(0.4f);
		assertTrue(game.getScreen() instanceof LevelList);
		play(0.2f);
		assertTrue(game.getScreen() instanceof Intro);

		openList();
		// The static page survives the trip to the intro: page 2 opens again, starting at 21.
		assertEquals(21, topLeftId());
		// Escape leaves the list the same way as the back button.
		screen().keyDown(Keys.ESCAPE);
		play(0.6f);
		assertTrue(game.getScreen() instanceof Intro);
	}

	@Test
	public void underConstructionPageAsksToRateTheGame() throws Exception {
		start();
		// Two starts bring the saved session count to 2, as IntroTest shows.
		start();
		// Set before openList so the list opens on episode 35; the two next taps then reach the
		// page after it.
		showPage(35);
		openList();
		tap(NEXT_X, ARROW_Y);
		play(0.5f);
		tap(NEXT_X, ARROW_Y);
		play(0.5f);

		// This point opens the TalkScreen.
		tap(426, 423);
		TalkScreen talk = find(root(), TalkScreen.class, null);
		String[] lines = {"What's happening here?", "This episode is still under constructing",
			"Do you know, that they need your help to speed up the construction",
			"Really?? so how I can help them?", "Rate the game or write a review"};
		boolean[] byHero = {true, false, false, true, false};
		for (int i = 0; i < lines.length; i++) {
			assertNotNull(find(talk, Label.class, lines[i]));
			// the speaker's portrait only
			assertEquals(Arrays.asList("talk_bg", byHero[i] ? "hero_face" : "helper_kungfu"), regions(talk));
			// Any point of the full-screen TalkScreen shows the next line.
			tap(480, 500);
		}
		assertNotNull(find(talk, Label.class, "Do you want to do it now??"));
		// Sure is the question's yes answer, later its no.
		tapButton("Sure");
		assertTrue(handler.messages.contains(MrToc.ON_OPEN_MARKET));
		assertEquals(Arrays.asList("open_market"), handler.events);
		// Answering removes the TalkScreen.
		assertNull(find(root(), TalkScreen.class, null));

		tap(426, 423);
		// Five taps run through the lines to the question again.
		for (int i = 0; i < lines.length; i++) tap(480, 500);
		tapButton("later");
		assertNull(find(root(), TalkScreen.class, null));
		// The later answer sends no second market message.
		assertEquals(1, Collections.frequency(handler.messages, MrToc.ON_OPEN_MARKET));
	}

	@Test
	public void coinButtonAsksForTheVideoAndHides() {
		// The static flag is set before start; resetStatics clears it.
		MrToc.onCoinAdsLoaded(true);
		start();
		openList();
		tap(80, 70);
		assertTrue(handler.messages.contains(MrToc.ON_COIN_ADS));
		// After the tap nothing at that point is an ActorClip any more, so the button no longer
		// answers there.
		assertFalse(stageOf(screen()).hit(80, 70, true) instanceof ActorClip);
	}

	@Test
	public void animatedButtonOpensItsLink() {
		Net net = Gdx.net;
		// A mock Net records openURI instead of opening anything; the finally puts the real one
		// back for later tests.
		Gdx.net = mock(Net.class);
		try {
			start();
			openList();
			tap(880, 90);
			verify(Gdx.net).openURI("market://details?id=com.example.apps.othergame");
		} finally {
			Gdx.net = net;
		}
	}

	@Test
	public void tappingAnUnlockedIconFadesAndStartsTheLevel() {
		start();
		openList();
		tap(280, 335);
		// 0.45 s is 27 frames, still inside the fade; the level must start within the next 10
		// frames.
		play(0.45f);
		assertFalse(handler.messages.contains(MrToc.ON_LEVEL));
		for (int i = 0; i < 10 && !handler.messages.contains(MrToc.ON_LEVEL); i++) {
			play(1 / 60f);
		}
		assertTrue(handler.messages.contains(MrToc.ON_LEVEL));
		assertFalse(game.getScreen() instanceof LevelList);
	}

	private Achievement achievement() {
		return find(root(), Achievement.class, null);
	}

	private int topLeftId() {
		// false: untouchable actors count too, so an icon's image or label at that point is found;
		// the loop then climbs to the icon and ends in a NullPointerException if there is none.
		Actor actor = stageOf(screen()).hit(280, 335, false);
		while (!(actor instanceof LevelIcon)) actor = actor.getParent();
		return ((LevelIcon) actor).getLevelId();
	}

	/**
	 * The atlas regions of the visible images right in the group.
	 */
	private static List<String> regions(Group group) {
		List<String> names = new ArrayList<String>();
		for (Actor actor : group.getChildren()) {
			// Only direct children: nested images are not listed, nor is a drawable that is not a
			// texture region or a region that is not an atlas region.
			if (actor.isVisible() && actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
				Object region = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
				if (region instanceof AtlasRegion) names.add(((AtlasRegion) region).name);
			}
		}
		return names;
	}

	private static void showPage(int episode) throws Exception {
		Field field = LevelList.class.getDeclaredField("curShowedEps");
		field.setAccessible(true);
		// A static field, so null stands in for the object.
		field.setInt(null, episode);
	}
}
