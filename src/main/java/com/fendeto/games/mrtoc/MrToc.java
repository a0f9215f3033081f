/*
 * Runs the whole game as a libGDX Game and acts as the hub between screens, shared resources and
 * the platform layer. The constructor sets the app size and turns on loading. create sets up the
 * saved data and queues sounds and music. render then polls the AssetManager each frame until
 * loading finishes, and only then builds Media, generates the fonts and shows the intro. From
 * there, Callback codes drive the flow between Intro, LevelList, Level with its SubLevel, Ads and
 * ExitScreen, and each screen is disposed when it is left. Static fields such as atlas, data,
 * media, the fonts and the flags are shared with other classes like LevelIcon, while IHandler
 * receives the ON_ message codes, events and screen names.
 */
package com.fendeto.games.mrtoc;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;
import com.boontaran.games.StageGame;
import com.boontaran.games.StageGame.Callback;
import com.fendeto.games.mrtoc.levels.Level;
import com.fendeto.games.mrtoc.levels.Level11;
import com.fendeto.games.mrtoc.levels.Level12;
import com.fendeto.games.mrtoc.levels.Level121;
import com.fendeto.games.mrtoc.levels.Level124;
import com.fendeto.games.mrtoc.levels.Level125;
import com.fendeto.games.mrtoc.levels.Level13;
import com.fendeto.games.mrtoc.levels.Level133;
import com.fendeto.games.mrtoc.levels.Level134;
import com.fendeto.games.mrtoc.levels.Level14;
import com.fendeto.games.mrtoc.levels.Level141;
import com.fendeto.games.mrtoc.levels.Level145;
import com.fendeto.games.mrtoc.levels.Level146;
import com.fendeto.games.mrtoc.levels.Level15;
import com.fendeto.games.mrtoc.levels.Level151;
import com.fendeto.games.mrtoc.levels.Level152;
import com.fendeto.games.mrtoc.levels.Level16;
import com.fendeto.games.mrtoc.levels.Level21;
import com.fendeto.games.mrtoc.levels.Level22;
import com.fendeto.games.mrtoc.levels.Level23;
import com.fendeto.games.mrtoc.levels.Level24;
import com.fendeto.games.mrtoc.levels.Level25;
import com.fendeto.games.mrtoc.levels.Level26;
import com.fendeto.games.mrtoc.levels.Level31;
import com.fendeto.games.mrtoc.levels.Level32;
import com.fendeto.games.mrtoc.levels.Level33;
import com.fendeto.games.mrtoc.levels.Level34;
import com.fendeto.games.mrtoc.levels.Level35;
import com.fendeto.games.mrtoc.levels.Level36;
import com.fendeto.games.mrtoc.levels.Level54;
import com.fendeto.games.mrtoc.levels.Level62;
import com.fendeto.games.mrtoc.levels.Level65;
import com.fendeto.games.mrtoc.levels.Level81;
import com.fendeto.games.mrtoc.levels.SubLevel;

import java.util.HashMap;
import java.util.Map;

public class MrToc extends Game {

	private FPSLogger fpsLogger = new FPSLogger();
	
	private Intro intro;
	private LevelList levelList;
	/**
	 * Current level screen; null while no level is open, and it is disposed whenever the level
	 * list is shown or hideLevel runs.
	 */
	private Level level;
	private SubLevel subLevel;
	private ExitScreen exitScreen;
	
	/**
	 * Filled with load requests in create and advanced one step per frame in render.
	 */
	private AssetManager manager;

	public static TextureAtlas atlas;
	public static TextureAtlas atlas2;
	public static Data data;
	public static Media media;

	private static ActorClip coinButton;
	private static Texture coinAdsTex;
	
	/**
	 * Codes passed to handler.sendMessage to tell the platform layer what the game is doing.
	 */
	public static final int ON_INTRO = 111;
	public static final int ON_LEVEL_LIST = 112;
	public static final int ON_LEVEL = 113;
	public static final int  ON_PAUSED = 114;
	public static final int ON_RESUMED = 115;
	public static final int  ON_EXIT = 116;
	public static final int ON_LEVEL_COMPLETED = 117;
	public static final int ON_LEVEL_FAILED = 118;
	public static final int ON_SHARE = 119;

	public static final int ON_EXIT_SCREEN = 124;
	public static final int ON_REVIVE = 123;
	public static final int ON_OPEN_TWITTER = 122;
	public static final int ON_OPEN_MARKET = 121;
	public static final int ON_COIN_ADS = 125;
	
	/**
	 * Static so the click listener created in the static addCoinAds can reach it.
	 */
	private static IHandler handler;
	public static int countDebug = 0;

	public static BitmapFont font36,font24, font120;
	public static boolean isTouchDevice = true;
	public static boolean useBitmapFont = false;

	public static boolean useFullscreenAds = true;
	
	public static boolean adsReceived = false;
	public static boolean bannerLoaded = false;

	public static boolean debugMode = false;
	public static boolean disableEnemy = false;
	public static boolean heroImmune = false;

	public static boolean coinAdsLoaded = false;
	
	/**
	 * Maps a level id to a background region name that replaces the default episode1_bg in
	 * showLevel.
	 */
	public static Map<Integer,String> worldBgs = new HashMap<Integer, String>();
	
	public MrToc(IHandler h) {
		super();
		
		handler = h;
		StageGame.setAppSize(960, 540);
		// Makes render poll the AssetManager; libGDX calls create before the first render, so
		// manager exists by then.
		loadAssets = true;
	}

	public static void onCoinAdsLoaded(boolean isLoaded) {
		coinAdsLoaded  = isLoaded;
	}

	/**
	 * The texture is loaded on the first call and shared by every later button. Each call replaces
	 * the static coinButton. The click handler reads that static field, so it hides the most
	 * recently added button.
	 */
	public static Actor addCoinAds(Group  parent,float x,float y) {

		if (coinAdsTex == null) {
			coinAdsTex =new Texture(Gdx.files.internal("images/coin_ads.png"));
			coinAdsTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		TextureRegion reg =  new TextureRegion(coinAdsTex);

		// The texture is cut into 80 by 80 frames, and frames 0 to 5 loop at 12 frames per second.
		Clip clip = new Clip(reg,80,80);
		clip.setFPS(12);
		clip.playFrames(new int[] {0,1,2,3,4,5},true);

	 	coinButton = new ActorClip(clip);

		coinButton.setPosition(x,y);
		coinButton.setSize(80,80);
		// Half of the 80 px size, so the clip is offset by half a frame in each direction.
		coinButton.clipOffsetX = 40;
		coinButton.clipOffsetY = 40;
		coinButton.noPaused = true;

		coinButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				handler.sendMessage(ON_COIN_ADS);
				coinButton.setVisible(false);
			}
		});

		parent.addActor(coinButton);

		return coinButton;
	}

	/**
	 * A button drawn with the atlas's button and button_down regions, its text in font36.
	 */
	public static TextButton createButton(TextureAtlas atlas, String text) {
		return new TextButton(text, new TextButton.TextButtonStyle(
			new TextureRegionDrawable(atlas.findRegion("button")),
			new TextureRegionDrawable(atlas.findRegion("button_down")), null, font36));
	}
	
	@Override
	public void create () {

		// Catching the back key keeps the platform back button from closing the app directly.
		Gdx.input.setCatchBackKey(true);

		data = new Data();

		// Runs on every launch, so the session count grows by one each start and the three hero
		// abilities are set again.
		data.incSession();
		data.setHeroCanSwim();
		data.setHeroCanWalKick();
		data.setHeroCanFly();

		manager = new AssetManager();
		
		// These calls only queue assets; nothing is usable until manager.update reports completion
		// in render.
		manager.load("sounds/click.mp3", Sound.class);
		
		manager.load("sounds/coin.ogg", Sound.class);
		manager.load("sounds/explosion.mp3", Sound.class);
		manager.load("sounds/explosion2.mp3", Sound.class);
		manager.load("sounds/explosion3.mp3", Sound.class);
		manager.load("sounds/get_jewel.mp3", Sound.class);
		manager.load("sounds/hit.mp3", Sound.class);
		manager.load("sounds/hit2.mp3", Sound.class);
		manager.load("sounds/jump.mp3", Sound.class);
		manager.load("sounds/clink.mp3", Sound.class);
		manager.load("sounds/clink2.mp3", Sound.class);
		manager.load("sounds/landing.mp3", Sound.class);
		manager.load("sounds/harvest_fruit.ogg", Sound.class);
		manager.load("sounds/eat.mp3", Sound.class);
		manager.load("sounds/failed.mp3", Sound.class);
		manager.load("sounds/tunneling.ogg", Sound.class);
 		manager.load("sounds/switch.mp3", Sound.class);
		manager.load("sounds/tick.mp3", Sound.class);
		manager.load("sounds/goddamnit.mp3", Sound.class);
		manager.load("sounds/hey.mp3", Sound.class);
		manager.load("sounds/comeon.mp3", Sound.class);
		manager.load("sounds/rou.mp3", Sound.class);
		manager.load("sounds/rou2.mp3", Sound.class);

		manager.load("music/intro_music.ogg", Music.class);
		manager.load("music/level_music.ogg", Music.class);
		manager.load("music/level_completed_music.ogg", Music.class);
		manager.load("music/underwater.mp3", Music.class);
	}
	
	
	private void initGame() {
		showIntro();
	}
	
	/**
	 * A new Intro is built each time it is shown. PLAY disposes the intro before opening the level
	 * list, while QUIT disposes it before opening the exit screen.
	 */
	private void showIntro() {
		intro = new Intro();
		setScreen(intro);
		
		intro.setCallback(new Callback() {
			@Override
			public void call(int code) {
				if(code == Intro.PLAY) {
					hideIntro();
					showLevelList();
				}
				else if(code == Intro.TWITTER) {
					handler.sendEvent("open_twitter");
					handler.sendMessage(ON_OPEN_TWITTER);
				}
				else if(code == Intro.EXIT) {
					handler.sendMessage(ON_EXIT);
				}
				else if(code == Intro.QUIT) {
					hideIntro();
					showExitScreen();
				}
			}
		});

		handler.trackScreen("Intro");
		handler.sendMessage(ON_INTRO);
	}
	
	
	/**
	 * Disposes any open level first, so returning from a level frees it before the list is built.
	 */
	protected void showLevelList() {
		if(level != null) {
			level.dispose();
			level = null;
		}
		
		levelList = new LevelList();
		setScreen(levelList);
		
		levelList.setCallback(new Callback() {
			@Override
			public void call(int code) {
				if(code == LevelList.LEVEL_SELECTED) {
					// The selected level is read and shown before hideLevelList disposes the list
					// and clears the field.
					showLevel(levelList.getSelectedLevel());
					hideLevelList();
					media.stopMusic("intro");
				}
				else if(code == LevelList.BACK){
					showIntro();
					hideLevelList();
				}
				else if(code == LevelList.SHARE_BTN){

					handler.sendMessage(ON_SHARE);
					handler.sendEvent("share_button");
				}
				else if(code == LevelList.GO_TO_MARKET) {
					handler.sendMessage(ON_OPEN_MARKET);
					handler.sendEvent("open_market");
				}
			}
		});

		handler.trackScreen("Level List");
		handler.sendMessage(ON_LEVEL_LIST);
	}
	
	protected void hideLevelList() {
		levelList.dispose();
		levelList = null;
	}

	protected void hideIntro() {
		intro.dispose();
		intro = null;
	}
	
	
	/**
	 * Defaults are 90 coins and the episode1_bg background; the switch lowers the coin count for
	 * some ids, so id 23 gives 40 and id 35 keeps 90. A dedicated subclass from getLevelOld only
	 * receives the background, so its coin count is never used; other ids, such as 17, get a
	 * generic Level with the computed count.
	 */
	private void showLevel(int id) {
		handler.sendMessage(ON_LEVEL);
		
		String bgRegion = "episode1_bg"; 
		int totalCoins  = 90;
		
		switch (id) {
			case 11:
			case 12:
				totalCoins = 30;
			break;
			
			case 13:
			case 14:
				totalCoins = 40;
			break;
			
			case 15:
			case 16:
				totalCoins = 50;
			break;
			
			case 21:
			case 22:
				totalCoins = 30;
			break;
			
			case 23:
			case 24:
				totalCoins = 40;
			break;
			
			case 25:
			case 26:
				totalCoins = 50;
			break;
			
			case 31:
			case 32:
				totalCoins = 75;
			break;

			case 33:
			case 34:
				totalCoins = 85;
				break;

		}
		
		level =  getLevelOld(id);
		  
		// An entry in worldBgs overrides the default background for both dedicated and generic
		// levels.
		if(worldBgs.containsKey(id)) {
			bgRegion = worldBgs.get(id);
		}
		
		if(level != null) {
			level.setBgRegion(bgRegion);
		}
		else {
			level = new Level(id,bgRegion,totalCoins);
		 }
		
		System.gc();
		
		setScreen(level);
		level.setCallback(levelCallback);

		handler.trackScreen("Level_" + id);
		
		media.playMusic("level",true);
		
		// Saves the opened id as the last level played.
		data.setLastLevelId(id);
	}

	/**
	 * Returns a dedicated subclass for each listed id and null for any other id, which makes
	 * showLevel build a generic Level instead.
	 */
	private Level getLevelOld(int id) {
		Level level = null;

		switch (id) {
			case 11:
				level = new Level11();
				break;
			case 12:
				level = new Level12();
				break;
			case 13:
				level = new Level13();
				break;
			case 14:
				level = new Level14();
				break;
			case 15:
				level = new Level15();
				break;
			case 16:
				level = new Level16();
				break;
			case 21:
				level = new Level21();
				break;
			case 22:
				level = new Level22();
				break;
			case 23:
				level = new Level23();
				break;
			case 24:
				level = new Level24();
				break;
			case 25:
				level = new Level25();
				break;
			case 26:
				level = new Level26();
				break;
			case 31:
				level = new Level31();
				break;
			case 32:
				level = new Level32();
				break;
			case 33:
				level = new Level33();
				break;
			case 34:
				level = new Level34();
				break;
			case 35:
				level = new Level35();
				break;
			case 36:
				level = new Level36();
				break;
			case 54:
				level = new Level54();
				break;
			case 121:
				level = new Level121();
				break;
			case 124:
				level =  new Level124();
				break;
			case 125:
				level =  new Level125();
				break;

			case 133:
				level =  new Level133();
				break;

			case 134:
				level =  new Level134();
				break;

			case 141:
				level =  new Level141();
				break;

			case 145:
				level =  new Level145();
				break;

			case 146:
				level =  new Level146();
				break;

			case 151:
				level =  new Level151();
				break;

			case 152:
				level =  new Level152();
				break;

			case 62:
				level =  new Level62();
				break;

			case 65:
				level =  new Level65();
				break;

			case 81:
				level =  new Level81();
				break;
		}

		return level;
	}
	
	/**
	 * showLevelList already disposes and clears level, so the hideLevel call here mainly releases
	 * a sub level still held.
	 */
	public void adsClosed() {
		showLevelList();
		hideLevel();
		media.playMusic("intro",true);
	}
	
	private void showAdsScreen() {
		
		Ads ads = new Ads();
		setScreen(ads);
		
		ads.setCallback(new Callback() {
			@Override
			public void call(int code) {
				if(code == Ads.CLOSED) {
					adsClosed();
				}
			}
		});
	}

	private void hideLevel() {
		if(level != null) {
			level.dispose();
			level = null;
		}

		if(subLevel != null) {
			subLevel.dispose();
			subLevel = null;
		}
	}
	

	private Callback levelCallback = new Callback() {
		// Shared by the level and its sub level. FAILED pauses the world and REVIVED resumes it;
		// BACK_TO_LEVEL returns from the sub level to the level.
		@Override
		public void call(int code) {
			// MENU stops all music, then either shows a full-screen ad first or goes straight back
			// to the level list when useFullscreenAds is off.
			if(code == Level.MENU) {
				
				media.stopAllMusic();
				if(useFullscreenAds) {
					showAdsScreen();
				}
				else {
					adsClosed();
				}
			}
			else  if (code == Level.ENTER_SUB_LEVEL) {
				// The sub level comes from the current level and is kept in the field so
				// hideSubLevel can copy its data back and dispose it.
				subLevel = level.getSubLevel();
				showSubLevel(subLevel);
			}
			else if (code == Level.COMPLETED) {
				handler.sendMessage(ON_LEVEL_COMPLETED);
				media.stopMusic("level");
				media.playMusic("completed", true);
			}
			else if (code == Level.REPLAY) {
				media.stopMusic("level");
				media.stopMusic("completed");
			}
			else if (code == Level.FAILED) {
				handler.sendMessage(ON_LEVEL_FAILED);
				level.pauseWorld();
				media.stopMusic("level");
				media.playSound("failed");
			}
			else if (code == Level.PAUSED) {
				handler.sendMessage(ON_PAUSED);
			}
			else if (code == Level.RESUMED) {
				handler.sendMessage(ON_RESUMED);
			}
			else if (code == 8) {
				media.stopMusic("level");
			}
			else if (code == 9) {
				media.playMusic("level", true);
			}
			else if (code == 10) {
				media.stopMusic("level");
			}
			else if (code == 11) {
				media.playMusic("level", true);
			}
			else if (code == Level.IN_WATER) {
				// Water music starts and the level music stops; BACK_TO_LAND restarts the level
				// music after OUT_OF_WATER stops the water track.
				media.playMusic("underwater", true);
				media.stopMusic("level");
			}
			else if (code == Level.OUT_OF_WATER) {
				media.stopMusic("underwater");
			}
			else if (code == Level.BACK_TO_LAND) {
				media.playMusic("level", true);
			}
			else if (code == Level.BACK_TO_LEVEL) {
				media.stopAllMusic();
				media.playMusic("level", true);
				hideSubLevel();
			}
			else if (code == Level.REVIVED) {
				handler.sendMessage(ON_REVIVE);
				level.resumeWorld();
				media.playMusic("level", true);
			}
			else if (code == Level.RETRY) {
				// The id must be read before hideLevel disposes the level and sets the field to
				// null, and it is then used to rebuild the same level from scratch.
				int id = level.getLevelId();
				hideLevel();
				showLevel(id);
			}
		}
	};
	
	private void showSubLevel(SubLevel subLevel) {
		
		// The level's data is handed to the sub level on entry, and hideSubLevel copies it back on
		// exit, so progress carries across both screens.
		subLevel.setData(level.getData());
		setScreen(subLevel);
		subLevel.setCallback(levelCallback);
		handler.trackScreen("SubLevel_" + subLevel.getLevelId());
	}
	
	/**
	 * The sub level's data goes back to the level before disposal, and its callback is then
	 * cleared. The level screen is set again even when no sub level exists.
	 */
	private void hideSubLevel() {
		
		if(subLevel != null) {
			level.setData(subLevel.getData());
			
			subLevel.dispose();
			subLevel.setCallback(null);
			subLevel = null;
		}
		
		setScreen(level);
	}
	
	private boolean loadAssets;
	@Override
	public void render () {
		super.render();
		
		if(loadAssets) {
			// update loads part of the queue on each call and returns true once everything is
			// loaded; assetsCompleted clears loadAssets, so it runs only once.
			if(manager.update()) {
				assetsCompleted();
			}
		}
	}
	
	/**
	 * Media needs the loaded manager, and the fonts must exist before initGame, since screens and
	 * buttons use font36, font24 and font120.
	 */
	private void assetsCompleted() {
		
		loadAssets = false;
		
		media = new Media(manager);
		
		createFont();
		
		initGame();
	}
	
	/**
	 * Generates three sizes from one generator and one parameter object, changing only the size
	 * and the character set each time. The 120 size holds only digits because it draws level
	 * numbers. The generator is released afterwards, and the fonts made from it stay in use.
	 */
	private void createFont() {
		
		useBitmapFont = false;
		
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/GROBOLD.ttf")) ;
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.genMipMaps = true;
		parameter.minFilter = Texture.TextureFilter.MipMapLinearNearest;
		parameter.magFilter = Texture.TextureFilter.Linear;
		parameter.size = 36;
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890%,.:!?'-" ;
		
		font36 = generator.generateFont(parameter);
		
		parameter.size = 24;
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890%,.:!?'-" ;
		font24 = generator.generateFont(parameter);
		
		parameter.size = 120;
		parameter.characters = "1234567890" ;
		font120 = generator.generateFont(parameter);
		
		generator.dispose();
	}
	
	
	private void showExitScreen() {
		
		exitScreen = new ExitScreen();
		setScreen(exitScreen);

		exitScreen.setCallback(new Callback() {
			@Override
			public void call(int code) {
				// NO goes back to the intro, while YES only sends ON_EXIT to the handler.
				if(code == ExitScreen.NO) {
					showIntro();
				}
				else if(code == ExitScreen.YES) {
					handler.sendMessage(ON_EXIT);
				}
			}
		});
		
		handler.sendMessage(ON_EXIT_SCREEN);
	}
	
	/**
	 * Acts only while the level itself is the current screen; during a sub level, an ad or any
	 * other screen the request is ignored.
	 */
	public void revive() {
		if(getScreen() == level) {
			level.revive();
		}
	}
	
	public void canNotRevive() {
		if(getScreen() == level) {
			level.canNotRevive();
		}
	}
}
