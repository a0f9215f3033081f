/*
 * Base for the game's tests: startBackend brings up one headless libGDX application per JVM with a
 * mocked GL, clearProgress empties the saved preferences before every test, and start builds a
 * fresh MrToc with a Recorder as its host. The helpers then drive the current screen: play renders
 * it frame by frame, find walks its actor tree, and tap fires touch events at whatever actor a
 * stage point hits. Tests must call start before any screen helper, since all of them read game.
 */
package com.fendeto.games.mrtoc;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.boontaran.games.StageGame;

/**
 * Runs the game on the headless backend with a mocked GL, driven from the test thread, with fresh
 * progress for each test.
 */
public abstract class GameTestCase {

	/**
	 * Records what the game tells its host.
	 */
	public static class Recorder implements IHandler {
		/**
		 * Each list keeps the calls in order and is never cleared; start replaces the whole
		 * Recorder instead.
		 */
		public List<Integer> messages = new ArrayList<Integer>();
		public List<String> events = new ArrayList<String>();
		public List<String> screens = new ArrayList<String>();

		public void sendMessage(int message) {
			messages.add(message);
		}

		public void sendEvent(String event) {
			events.add(event);
		}

		public void trackScreen(String screen) {
			screens.add(screen);
		}
	}

	protected MrToc game;
	protected Recorder handler;

	@BeforeClass
	public static void startBackend() {
		// Gdx.app is static and outlives a test class, so later classes reuse the backend started
		// by the first.
		if (Gdx.app != null) return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the backend's own loop from rendering, so frames advance only when
		// a test renders.
		config.updatesPerSecond = -1;
		// An empty listener: the game under test is made separately by start, not by the backend.
		new HeadlessApplication(new ApplicationAdapter() {}, config);

		// stubOnly records no calls, which keeps the mock light over thousands of frames; nonzero
		// shader and program handles count as created.
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Writes 1 into slot 0 of the status buffer so shader compiles report success; the next
		// stub does the same for program links.
		doAnswer(invocation -> {
			((IntBuffer) invocation.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(invocation -> {
			((IntBuffer) invocation.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
	}

	@Before
	public void clearProgress() {
		// Cleared and flushed, so each test starts with no saved progress on disk either, which
		// IntroTest reads back directly.
		Gdx.app.getPreferences("mrtoc").clear();
		Gdx.app.getPreferences("mrtoc").flush();
	}

	/**
	 * Starts the game as the launcher does and renders until the intro shows.
	 */
	protected void start() {
		handler = new Recorder();
		game = new MrToc(handler);
		game.create();
		// No time limit here, unlike openList; the loop runs until getScreen returns an Intro.
		while (!(game.getScreen() instanceof Intro)) {
			game.render();
		}
	}

	/**
	 * Renders the current screen for the given seconds of game time, in frames of 1/60 s.
	 */
	protected void play(float seconds) {
		// Math.round gives 30 frames for 0.5 s, 27 for 0.45 s and 1 for 1/60 s; getScreen is read
		// on each frame, so after a screen change the rest of the run renders the new screen.
		for (int i = 0; i < Math.round(seconds * 60); i++) {
			// Calls the screen directly rather than game.render, so the delta is exactly 1/60
			// whatever the wall clock says.
			game.getScreen().render(1 / 60f);
		}
	}

	/**
	 * Taps Play on the intro and renders until the level list has loaded its packs and built its
	 * pages.
	 */
	protected void openList() {
		tapButton("Play");
		long end = System.currentTimeMillis() + 30000;
		// The visible Achievement panel marks the list as built; wall-clock time bounds the wait
		// at 30 s while the packs load between frames.
		while (find(root(), Achievement.class, null) == null) {
			assertTrue("level list not built", System.currentTimeMillis() < end);
			play(1 / 60f);
		}
	}

	protected Group root() {
		return stageOf(screen()).getRoot();
	}

	protected LevelIcon icon(int id) {
		// Only the first visible icon has to be found; its siblings are then scanned whether
		// visible or not.
		for (Actor actor : find(root(), LevelIcon.class, null).getParent().getChildren()) {
			if (actor instanceof LevelIcon && ((LevelIcon) actor).getLevelId() == id) return (LevelIcon) actor;
		}
		throw new AssertionError("no level " + id);
	}

	protected StageGame screen() {
		return (StageGame) game.getScreen();
	}

	protected static Stage stageOf(StageGame screen) {
		try {
			// Reads StageGame's private field by its name, so renaming that field breaks every
			// helper here.
			Field field = StageGame.class.getDeclaredField("stage");
			field.setAccessible(true);
			return (Stage) field.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Touches down and up at a point of the current screen, on whatever actor is hit there.
	 */
	protected void tap(float x, float y) {
		Stage stage = stageOf(screen());
		// true: only touchable actors are hit, as with a real finger, and the deepest one at the
		// point becomes the target.
		Actor target = stage.hit(x, y, true);
		if (target == null) throw new AssertionError("nothing to tap at " + x + ", " + y);
		// Fired on the target directly, so the event bubbles to its ancestors but never passes
		// through the stage's own touch handling.
		fire(stage, target, InputEvent.Type.touchDown, x, y);
		fire(stage, target, InputEvent.Type.touchUp, x, y);
	}

	private static void fire(Stage stage, Actor target, InputEvent.Type type, float x, float y) {
		InputEvent event = new InputEvent();
		event.setType(type);
		// A listener that takes a touchDown registers touch focus with the event's stage, so the
		// stage must be set; the stage coordinates are converted to each listener's local ones.
		event.setStage(stage);
		event.setStageX(x);
		event.setStageY(y);
		target.fire(event);
	}

	protected void tap(Actor actor) {
		// The actor's centre in stage coordinates; the tap lands on whatever is topmost there,
		// which need not be this actor.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(p.x, p.y);
	}

	/**
	 * Taps the visible text button of the current screen with this text.
	 */
	protected void tapButton(String text) {
		TextButton button = find(root(), TextButton.class, text);
		if (button == null) throw new AssertionError("no button " + text);
		tap(button);
	}

	/**
	 * The first visible actor of the type below the group, with this text if it is a button or a
	 * label and the text is not null.
	 */
	protected static <T extends Actor> T find(Group group, Class<T> type, String text) {
		for (Actor actor : group.getChildren()) {
			// An invisible actor is skipped together with its whole subtree.
			if (!actor.isVisible()) continue;
			// The actor is checked before its children, so the search is depth first in child
			// order and an outer match beats an inner one.
			if (type.isInstance(actor) && (text == null || text.equals(textOf(actor)))) {
				return type.cast(actor);
			}
			if (actor instanceof Group) {
				T found = find((Group) actor, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static String textOf(Actor actor) {
		if (actor instanceof TextButton) return ((TextButton) actor).getText().toString();
		if (actor instanceof Label) return ((Label) actor).getText().toString();
		// Any other actor has no text, so with a non-null text only buttons and labels can match.
		return null;
	}
}
