/*
 * Runs one platformer level on a stage. It loads two texture packs in the background, builds a
 * world seeded by the level id once they are ready, then steps the hero, the enemies, the water
 * and the pickups on every unpaused frame. Input arrives through keyDown, from the keyboard or the
 * on-screen controls, and sets the hero's velocity for update and moveHero to apply. Each event,
 * from entering water to failing or finishing, is reported through call() with one of the codes.
 * Pausing, failing and finishing all stop the stepping through the shared paused flag until
 * resumeWorld. Subclasses set the id, background and coin total, and may override build and its
 * helpers.
 */
package com.fendeto.games.mrtoc.levels;

import java.util.Random;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.StageGame;
import com.fendeto.games.mrtoc.MrToc;

/**
 * A level: its world is built in code from the level id and coin total, four screens of ground
 * with platforms, coins, jewels 1 and 2, enemies, a water pool, the door to the sub level and the
 * exit at the far end. The sub level holds the rest of the coins and jewel 3.
 */
public class Level extends StageGame {

	/**
	 * Codes passed to call(), answered by MrToc's level callback.
	 */
	public static final int
		MENU = 1,
		ENTER_SUB_LEVEL = 2,
		COMPLETED = 3,
		REPLAY = 4,
		FAILED = 5,
		PAUSED = 6,
		RESUMED = 7,
		IN_WATER = 12,
		OUT_OF_WATER = 13,
		BACK_TO_LAND = 14,
		REVIVED = 15,
		RETRY = 16,
		BACK_TO_LEVEL = 1001;

	/**
	 * The ground's top edge: the hero, the door, the exit and the enemies all stand at this y.
	 */
	protected static final float GROUND = 140;
	/**
	 * Speeds are in units per second and GRAVITY in units per second squared; jumping sets the
	 * upward speed straight to JUMP, or to SWIM in water.
	 */
	private static final float SPEED = 260, JUMP = 800, SWIM = 400, GRAVITY = -1800;

	/**
	 * The run's progress: coins and jewel numbers collected so far.
	 */
	public static class LevelData {
		public int coins;
		public Array<Integer> jewels = new Array<Integer>();
	}

	/**
	 * Seeds the Random in init, so the same id always builds the same layout.
	 */
	private int levelId;
	protected int totalCoins;
	private String bgRegion;

	private AssetManager manager;
	private boolean loadAssets;
	private TextureAtlas atlas, atlas2;

	/**
	 * This run's collected coins and jewels; setData replaces its contents with a copy.
	 */
	private LevelData data = new LevelData();

	private Group world;
	protected float worldWidth;
	/**
	 * Every blocking rectangle, platforms included; platforms are also kept in their own list so
	 * moveHero can let the hero through them from below.
	 */
	private Array<Rectangle> solids = new Array<Rectangle>();
	private Array<Rectangle> platforms = new Array<Rectangle>();
	Array<Image> coins = new Array<Image>();
	Array<Image> jewels = new Array<Image>();
	Array<Image> enemies = new Array<Image>();
	/**
	 * Each entry is {min x, max x, speed} for the enemy at the same index in enemies, so the two
	 * lists must be changed together.
	 */
	private Array<float[]> patrols = new Array<float[]>();
	Rectangle water;
	Image door, exit;
	/**
	 * The code sent through call() when the hero reaches the door, once per level instance.
	 */
	private int doorCode;
	private boolean doorUsed;

	Image hero;
	private float vx, vy;
	private boolean onGround, inWater;
	/**
	 * Extra jumps left in the air: reset on landing to 1 with the fly ability, otherwise 0.
	 */
	private int airJumps;
	/**
	 * Countdowns in seconds, lowered every step: kickTime tints the hero during a kick, and
	 * safeTime shields the hero from enemies after a revive.
	 */
	private float kickTime, safeTime;
	/**
	 * 1 when the hero faces right and -1 when facing left; it decides which side the kick reaches.
	 */
	private int facing = 1;

	private boolean paused;
	private Label counter;
	private Group panel;
	/**
	 * Exist only on touch devices and stay null otherwise, which update checks before reading
	 * them.
	 */
	private Button leftBtn, rightBtn;

	public Level(int levelId, String bgRegion, int totalCoins) {
		this.levelId = levelId;
		this.bgRegion = bgRegion;
		this.totalCoins = totalCoins;

		manager = new AssetManager();
		manager.load("images/level/pack.atlas", TextureAtlas.class);
		manager.load("images/both/pack.atlas", TextureAtlas.class);
		// render() polls the manager and builds the level once both packs are ready
		loadAssets = true;
	}

	public void setBgRegion(String bgRegion) {
		this.bgRegion = bgRegion;
	}

	public int getLevelId() {
		return levelId;
	}

	public LevelData getData() {
		return data;
	}

	/**
	 * Takes a copy of the given progress.
	 */
	public void setData(LevelData data) {
		// Copies the values rather than keeping the caller's object, so coins and jewels collected
		// later do not change it.
		this.data.coins = data.coins;
		this.data.jewels = new Array<Integer>(data.jewels);
		// Before init has run, counter is null and updateCounter does nothing; init fills in the
		// text later.
		updateCounter();
	}

	/**
	 * Returns a new SubLevel with this level's id, background and coin total on each call.
	 */
	public SubLevel getSubLevel() {
		return new SubLevel(levelId, bgRegion, totalCoins);
	}

	@Override
	public void render(float delta) {
		if (loadAssets) {
			// update() loads a little more each frame and returns true once both packs are ready;
			// init then runs exactly once because loadAssets is cleared.
			if (manager.update()) {
				atlas = manager.get("images/level/pack.atlas", TextureAtlas.class);
				atlas2 = manager.get("images/both/pack.atlas", TextureAtlas.class);
				loadAssets = false;
				init();
			}
		} else if (!paused) {
			// Caps the step at 1/30 of a second, so a slow frame cannot move the hero far enough
			// to skip past a solid.
			update(Math.min(delta, 1 / 30f));
		}
		// Draws the stage on every frame, even while loading or paused.
		super.render(delta);
	}

	private void init() {
		Image bg = new Image(atlas.findRegion(bgRegion));
		addChild(bg);
		fillScreen(bg, true, true);

		world = new Group();
		addChild(world);
		// The world group must exist before build, because every addImage adds to it.
		build(new Random(levelId));

		hero = new Image(atlas.findRegion("hero"));
		world.addActor(hero);
		// The hero is added after build, so it is drawn above the level's images.
		hero.setPosition(100, GROUND);

		counter = new Label("", new Label.LabelStyle(MrToc.font24, null));
		addChild(counter);
		counter.setPosition(20, getHeight() - 50);
		updateCounter();

		ImageButton pauseBtn = new ImageButton(
			new TextureRegionDrawable(atlas.findRegion("pause_btn")),
			new TextureRegionDrawable(atlas.findRegion("pause_btn_down")));
		addChild(pauseBtn);
		pauseBtn.setPosition(getWidth() - pauseBtn.getWidth() - 6, getHeight() - pauseBtn.getHeight() - 6);
		pauseBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				pauseLevel();
			}
		});

		// Left and Right are only read while held, so they pass keycode 0, which keyDown does not
		// act on; Kick and Jump send K and UP.
		if (MrToc.isTouchDevice) {
			leftBtn = addControl("Left", 10, 0);
			rightBtn = addControl("Right", 240, 0);
			addControl("Kick", getWidth() - 460, Keys.K);
			addControl("Jump", getWidth() - 230, Keys.UP);
		}
	}

	/**
	 * An on-screen control; a tap does what the key does, and the walk buttons are read while held.
	 */
	private Button addControl(String text, float x, final int keycode) {
		TextButton button = MrToc.createButton(atlas2, text);
		addChild(button);
		button.setPosition(x, 10);
		// Makes the on-screen controls partly see-through so the world stays visible behind them.
		button.getColor().a = 0.6f;
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Level.this.keyDown(keycode);
			}
		});
		return button;
	}

	/**
	 * Ground with a water pool in it, platforms, coins, jewels 1 and 2, enemies, the door and the
	 * exit, placed by the random seeded with the level id.
	 */
	protected void build(Random random) {
		// The world is four stage widths long; on a 960-wide stage that makes it 3840.
		worldWidth = getWidth() * 4;

		// The pool starts between x 1100 and 1299 and is 320 wide; the ground is split around it.
		float poolX = 1100 + random.nextInt(200), poolW = 320;
		addSolid("ground", 0, 0, poolX, GROUND);
		addSolid("ground", poolX + poolW, 0, worldWidth - poolX - poolW, GROUND);
		// A 40-high floor under the pool gives the hero something to stand on below the water.
		addSolid("ground", poolX, -40, poolW, 40);
		// The water's top is at y 120, 20 below GROUND.
		water = new Rectangle(poolX, 0, poolW, GROUND - 20);
		addImage("water", water.x, water.y, water.width, water.height);

		// The door stands between x 2150 and 2249 and sends ENTER_SUB_LEVEL.
		setDoor(addImage("door", 2150 + random.nextInt(100), GROUND, 0, 0), ENTER_SUB_LEVEL);
		exit = addImage("exit", worldWidth - 200, GROUND, 0, 0);

		for (int i = 0; i < 5; i++) {
			// Five platforms, 640 apart plus up to 119 of jitter, each 192 wide, with tops between
			// GROUND + 100 and GROUND + 159.
			addPlatform(500 + i * 640 + random.nextInt(120), GROUND + 100 + random.nextInt(60), 192);
		}

		// The main world gets all but a third of the coins, rounded down; with 30 coins that is 30
		// - 10 = 20.
		addCoins(totalCoins - totalCoins / 3);
		// Jewel 1 floats above the second platform, 76 in from its left edge.
		addJewel(1, platforms.get(1).x + 76, platforms.get(1).y + 110);
		// Jewel 2 sits near the bottom of the pool, at y 30, 20 left of its centre.
		addJewel(2, water.x + water.width / 2 - 20, 30);

		if (!MrToc.disableEnemy) {
			float[][] ranges = {{600, 1050}, {1700, 2100}, {2600, 3400}};
			for (float[] range : ranges) {
				// Each enemy starts at least 70 short of its range's end; for {600, 1050},
				// nextInt(380) puts it between 600 and 979.
				Image enemy = addImage("enemy", range[0] + random.nextInt((int) (range[1] - range[0] - 70)), GROUND, 0, 0);
				enemies.add(enemy);
				// Each enemy starts walking left or right at 90 units per second.
				patrols.add(new float[] {range[0], range[1], random.nextBoolean() ? 90 : -90});
			}
		}
	}

	/**
	 * Puts the coins on the platforms, four on each, and the rest evenly along the ground.
	 */
	protected void addCoins(int num) {
		int i = 0;
		for (Rectangle p : platforms) {
			// Up to four coins per platform, 45 apart from 10 in and 30 above the top; 5 platforms
			// hold 20, so 20 coins leave none for the ground.
			for (int j = 0; j < 4 && i < num; j++, i++) {
				addImage("coin", p.x + 10 + j * 45, p.y + p.height + 30, 0, 0, coins);
			}
		}
		int rest = num - i;
		// When rest is 0 the loop does not run, so the spacing is never divided by zero.
		for (int j = 0; j < rest; j++) {
			// The remaining coins are spread evenly from x 300 across worldWidth - 600, 20 above
			// the ground.
			addImage("coin", 300 + j * (worldWidth - 600) / rest, GROUND + 20, 0, 0, coins);
		}
	}

	protected void addJewel(int number, float x, float y) {
		// Stores the jewel's number on the image, so collect knows which jewel was picked up.
		addImage("jewel" + number, x, y, 0, 0, jewels).setUserObject(number);
	}

	protected void addPlatform(float x, float top, float width) {
		// The platform's rectangle reaches 32 down from the given top, so the hero lands at y =
		// top.
		Rectangle rect = addSolid("platform", x, top - 32, width, 32);
		platforms.add(rect);
	}

	protected Rectangle addSolid(String region, float x, float y, float width, float height) {
		addImage(region, x, y, width, height);
		Rectangle rect = new Rectangle(x, y, width, height);
		solids.add(rect);
		return rect;
	}

	protected void setDoor(Image door, int code) {
		this.door = door;
		doorCode = code;
	}

	/**
	 * Adds an image of the region, from the level's pack or the shared one, to the world; a size of
	 * 0 keeps the region's own.
	 */
	protected Image addImage(String region, float x, float y, float width, float height) {
		TextureRegion reg = atlas.findRegion(region);
		// Looks in the level's own pack first and falls back to the shared pack if the region is
		// not there.
		Image img = new Image(reg != null ? reg : atlas2.findRegion(region));
		world.addActor(img);
		img.setPosition(x, y);
		if (width > 0) img.setSize(width, height);
		return img;
	}

	private Image addImage(String region, float x, float y, float width, float height, Array<Image> list) {
		Image img = addImage(region, x, y, width, height);
		list.add(img);
		return img;
	}

	private void update(float delta) {
		boolean left = Gdx.input.isKeyPressed(Keys.LEFT) || (leftBtn != null && leftBtn.isPressed());
		boolean right = Gdx.input.isKeyPressed(Keys.RIGHT) || (rightBtn != null && rightBtn.isPressed());
		// Holding both directions, or neither, leaves the hero standing still.
		vx = left == right ? 0 : (left ? -SPEED : SPEED);
		if (vx != 0) facing = vx > 0 ? 1 : -1;

		vy += (inWater ? GRAVITY * 0.3f : GRAVITY) * delta;
		// In water the fall is slowed by a third of the gravity and a sink speed capped at 150.
		if (inWater) vy = Math.max(vy, -150);

		moveHero(delta);
		moveEnemies(delta);

		kickTime -= delta;
		safeTime -= delta;
		// Lowers the green channel while a kick runs, and halves the alpha while the hero is
		// shielded.
		hero.setColor(1, kickTime > 0 ? 0.6f : 1, 1, safeTime > 0 ? 0.5f : 1);

		checkWater();
		collect();

		Rectangle body = bounds(hero);
		for (Image enemy : enemies) {
			// Failing returns at once, so the door, the exit and the camera are not checked in
			// that step.
			if (safeTime <= 0 && !MrToc.heroImmune && bounds(enemy).overlaps(body)) {
				fail();
				return;
			}
		}

		// Only the hero's bottom centre point counts, and doorUsed makes the door fire just once.
		if (!doorUsed && door != null && bounds(door).contains(hero.getX() + hero.getWidth() / 2, hero.getY())) {
			doorUsed = true;
			call(doorCode);
		} else if (exit != null && bounds(exit).overlaps(body)) {
			// complete pauses the world, so update does not run again and the level finishes only
			// once.
			complete();
		}

		// Keeps the hero centred but clamps at the world's ends; on a 960-wide stage, a hero
		// centred at 3500 gives 3020, clamped to 2880, so world x is -2880.
		world.setX(-MathUtils.clamp(hero.getX() + hero.getWidth() / 2 - getWidth() / 2, 0, worldWidth - getWidth()));
	}

	/**
	 * Moves along x, then along y, stopping at the solids; platforms only hold from above.
	 */
	private void moveHero(float delta) {
		hero.moveBy(vx * delta, 0);
		// Keeps the hero inside the world horizontally before any collision check.
		hero.setX(MathUtils.clamp(hero.getX(), 0, worldWidth - hero.getWidth()));
		Rectangle body = bounds(hero);
		for (Rectangle s : solids) {
			// Platforms are skipped here, so the hero can walk through them sideways; other solids
			// push the hero back out on the side it came from.
			if (!platforms.contains(s, true) && s.overlaps(body)) {
				hero.setX(vx > 0 ? s.x - hero.getWidth() : s.x + s.width);
				body = bounds(hero);
			}
		}

		float lastY = hero.getY();
		hero.moveBy(0, vy * delta);
		body = bounds(hero);
		onGround = false;
		for (Rectangle s : solids) {
			if (!s.overlaps(body)) continue;
			// The hero lands only when falling and last frame's bottom was at or above the top,
			// with 1 unit of slack for float rounding.
			if (vy <= 0 && lastY >= s.y + s.height - 1) {
				hero.setY(s.y + s.height);
				vy = 0;
				onGround = true;
				airJumps = MrToc.data.heroCanFly() ? 1 : 0;
			} else if (vy > 0 && !platforms.contains(s, true)) {
				hero.setY(s.y - hero.getHeight());
				vy = 0;
			}
			body = bounds(hero);
		}
	}

	private void moveEnemies(float delta) {
		for (int i = 0; i < enemies.size; i++) {
			Image enemy = enemies.get(i);
			float[] patrol = patrols.get(i);
			enemy.moveBy(patrol[2] * delta, 0);
			// When an enemy crosses either end of its range, it turns around and is pulled back
			// inside the range.
			if (enemy.getX() < patrol[0] || enemy.getRight() > patrol[1]) {
				patrol[2] = -patrol[2];
				enemy.setX(MathUtils.clamp(enemy.getX(), patrol[0], patrol[1] - enemy.getWidth()));
			}
		}
	}

	private void checkWater() {
		// The hero's centre point decides whether it is in water; the water null check lets a
		// subclass build a level with no pool.
		boolean wet = water != null && water.contains(hero.getX() + hero.getWidth() / 2, hero.getY() + hero.getHeight() / 2);
		// Codes are sent only when the state changes, not on every frame.
		if (wet == inWater) return;
		inWater = wet;
		if (wet) {
			call(IN_WATER);
		} else {
			call(OUT_OF_WATER);
			// Leaving the water sends both codes, in this order.
			call(BACK_TO_LAND);
		}
	}

	private void collect() {
		Rectangle body = bounds(hero);
		// The loop runs over a copy so coins can be removed from the list during it; jewels below
		// work the same way.
		for (Image coin : new Array<Image>(coins)) {
			if (bounds(coin).overlaps(body)) {
				coins.removeValue(coin, true);
				coin.remove();
				data.coins++;
				MrToc.media.playSound("coin");
				updateCounter();
			}
		}
		for (Image jewel : new Array<Image>(jewels)) {
			if (bounds(jewel).overlaps(body)) {
				jewels.removeValue(jewel, true);
				jewel.remove();
				data.jewels.add((Integer) jewel.getUserObject());
				MrToc.media.playSound("get_jewel");
				updateCounter();
			}
		}
	}

	private static Rectangle bounds(Actor actor) {
		return new Rectangle(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
	}

	private void updateCounter() {
		if (counter != null) {
			counter.setText("Coins: " + data.coins + "  Jewels: " + data.jewels.size);
		}
	}

	private void jump() {
		// With the swim ability, every press in water gives a swim stroke, whether on the ground
		// or not and with no limit.
		if (inWater && MrToc.data.heroCanSwim()) {
			vy = SWIM;
		} else if (onGround || airJumps > 0) {
			// A jump in the air uses up one air jump.
			if (!onGround) airJumps--;
			vy = JUMP;
			MrToc.media.playSound("jump");
		}
	}

	/**
	 * With walk-kick, the kick removes the enemies just ahead of the hero.
	 */
	private void kick() {
		// The tint timer starts even without the ability, so the kick is always shown.
		kickTime = 0.3f;
		if (!MrToc.data.heroCanWalkKick()) return;

		Rectangle reach = bounds(hero);
		// The reach is a box the hero's size, moved one hero width to the side it faces.
		reach.x += facing * reach.width;
		for (Image enemy : new Array<Image>(enemies)) {
			if (bounds(enemy).overlaps(reach)) {
				// The patrol is removed first, while indexOf can still find the enemy in enemies,
				// so the two lists stay matched.
				patrols.removeIndex(enemies.indexOf(enemy, true));
				enemies.removeValue(enemy, true);
				enemy.remove();
				MrToc.media.playSound("hit");
			}
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back or Escape always tries to pause; pauseLevel itself ignores the key before init or
		// while already paused.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			pauseLevel();
			return true;
		}
		// Before the world exists, or while paused, jump and kick keys are not acted on.
		if (paused || world == null) return super.keyDown(keycode);

		if (keycode == Keys.UP || keycode == Keys.SPACE) {
			jump();
			return true;
		}
		if (keycode == Keys.K) {
			kick();
			return true;
		}
		return super.keyDown(keycode);
	}

	public void pauseWorld() {
		paused = true;
	}

	public void resumeWorld() {
		paused = false;
	}

	private void pauseLevel() {
		// This guard stops a second panel being stacked on top of an open one.
		if (paused || world == null) return;
		pauseWorld();
		showPanel("Paused");
		addPanelButton("Resume", RESUMED, 70);
		addPanelButton("Menu", MENU, 310);
		call(PAUSED);
	}

	private void fail() {
		pauseWorld();
		// Only stops the stepping; the host's answer decides between revive and canNotRevive.
		call(FAILED);
	}

	/**
	 * Puts the hero back where it failed, safe from the enemies for a while.
	 */
	public void revive() {
		vx = vy = 0;
		// Clears the hero's speed and shields it from enemies for 2 seconds.
		safeTime = 2;
		call(REVIVED);
	}

	public void canNotRevive() {
		showPanel("Failed");
		addPanelButton("Retry", RETRY, 70);
		addPanelButton("Menu", MENU, 310);
	}

	/**
	 * Keeps the best coin percentage and the jewels earned, then shows the completed panel.
	 */
	private void complete() {
		pauseWorld();

		// Whole-number division rounds down: 19 of 30 coins gives 63.
		int perc = data.coins * 100 / totalCoins;
		MrToc.data.setCoinPerc(levelId, perc);
		// Saving happens before COMPLETED is sent, so whatever handles that code already sees the
		// new totals.
		MrToc.data.setJewels(levelId, data.jewels);
		call(COMPLETED);

		showPanel("Completed");
		Label result = new Label(perc + "%  Jewels: " + data.jewels.size, new Label.LabelStyle(MrToc.font36, null));
		panel.addActor(result);
		result.setPosition((panel.getWidth() - result.getWidth()) / 2, 200);
		addPanelButton("Menu", MENU, 70);
		addPanelButton("Replay", REPLAY, 310);
	}

	private void showPanel(String title) {
		panel = new Group();
		Image bg = new Image(atlas2.findRegion("panel"));
		panel.addActor(bg);
		panel.setSize(bg.getWidth(), bg.getHeight());
		centerActorX(panel);
		centerActorY(panel);

		Label label = new Label(title, new Label.LabelStyle(MrToc.font36, null));
		panel.addActor(label);
		label.setPosition((panel.getWidth() - label.getWidth()) / 2, panel.getHeight() - label.getHeight() - 40);
		// Adds the panel to the overlay layer, so it sits above the world and the controls.
		addOverlayChild(panel);
	}

	/**
	 * Resume closes the panel and goes on; Replay sends REPLAY, then RETRY; the others send their
	 * code.
	 */
	private void addPanelButton(String text, final int code, float x) {
		TextButton button = MrToc.createButton(atlas2, text);
		panel.addActor(button);
		// Buttons sit 40 up from the panel's bottom; callers place them at x 70 and 310.
		button.setPosition(x, 40);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (code == RESUMED) {
					// Resume closes the panel and restarts the stepping, then falls through to
					// send RESUMED like the other codes.
					removeOverlayChild(panel);
					resumeWorld();
				} else if (code == REPLAY) {
					call(REPLAY);
					call(RETRY);
					// Returning here stops REPLAY from being sent a second time below.
					return;
				}
				call(code);
			}
		});
	}

	@Override
	public void dispose() {
		super.dispose();
		// Disposing of the manager also frees both atlases it loaded.
		manager.dispose();
	}
}
