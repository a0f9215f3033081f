/*
 * Shows a paged level-select screen in which each page is an episode holding a 3-by-2 grid of
 * level icons. The constructor queues two texture atlases, and render polls the AssetManager until
 * they finish loading. Render then adds standalone textures to the shared MrToc.atlas and runs
 * init once. init builds every episode page inside one container Group, which gotoEpisode slides
 * sideways while fading each page's background and title. Picking a level or leaving fades in a
 * black cover and, after half a second, sends LEVEL_SELECTED or BACK through call.
 */
package com.fendeto.games.mrtoc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.boontaran.MessageListener;
import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;
import com.boontaran.games.StageGame;
import com.fendeto.games.mrtoc.levels.Helper;
import com.fendeto.games.mrtoc.levels.HelperKungfu;
import com.fendeto.games.mrtoc.levels.TalkScreen;

import java.util.HashMap;
import java.util.Map;

public class LevelList extends StageGame {
	
	/**
	 * Owns the two queued atlases until dispose; render reads them into MrToc.atlas and
	 * MrToc.atlas2 once loading completes.
	 */
	private AssetManager manager;
	/**
	 * True from construction until the first frame in which the manager finishes loading, so init
	 * runs exactly once.
	 */
	private boolean loadAssets;
	private TalkScreen talkScreen;
	
	/**
	 * Message codes passed to call: a chosen level, leaving the screen, the share button, and the
	 * yes answer in the under-construction talk.
	 */
	public static final int 
		LEVEL_SELECTED = 1,
		BACK = 2,
		SHARE_BTN = 3,
		GO_TO_MARKET = 4;
	
	public LevelList() {
		// Drops the static references to the previous atlases and asks for a collection before the
		// new atlases are queued.
		MrToc.atlas = null;
		MrToc.atlas2 = null;
		System.gc();
		
		manager = new AssetManager();
        manager.load("images/other/pack.atlas", TextureAtlas.class);
        manager.load("images/both/pack.atlas", TextureAtlas.class);        
        loadAssets = true;
	}
	
	/**
	 * Keyed by episode number from 1 to numEpisodes. The page from createUC puts only a background
	 * here and has no title, so title lookups can return null.
	 */
	private Map<Integer, Image> epsBgs = new HashMap<Integer, Image>();
	private Map<Integer, Image> epsTitles = new HashMap<Integer, Image>();

	private Group container;
	/**
	 * Counts the pages built so far; both createEpisode and createUC increase it, and gotoEpisode
	 * hides the next arrow on the last page.
	 */
	private int numEpisodes;
	/**
	 * Holds the icons of every episode in creation order, episode 1 first; the unlock loop in init
	 * relies on that order.
	 */
	private Array<LevelIcon> icons;
	
	private int selectedLevel;
	private ImageButton exitBtn;
	private ImageButton shareBtn;
	// The black covers made when a level is picked or the screen is left.
	private Array<Texture> covers = new Array<Texture>();
	
	@Override
	public void dispose () {
		// Disposing the manager frees the atlases it loaded; the cover textures are freed
		// separately below.
		manager.dispose();
		for (Texture cover : covers) {
			cover.dispose();
		}
	}
	
	@Override
	public void render(float delta) {
		// Runs on every frame, but only until loading finishes. manager.update() loads a step at a
		// time and returns true once both atlases are ready.
		if (loadAssets) {
            if (manager.update()) {
                MrToc.atlas = manager.get("images/other/pack.atlas", TextureAtlas.class);
                MrToc.atlas2 = manager.get("images/both/pack.atlas", TextureAtlas.class);
                
                // Each standalone image becomes a Texture with linear filtering, wrapped in a
                // region and registered under a name. init then finds it with findRegion like any
                // packed region.
                Texture tex = new Texture(Gdx.files.internal("images/level_select_bg.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		TextureRegion reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("level_select_bg", reg);
                
        		tex = new Texture(Gdx.files.internal("images/episode4_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode4_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode5_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode5_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode6_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode6_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode7_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode7_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode8_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode8_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode9_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode9_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode10_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode10_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode11_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode11_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode12_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode12_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode13_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode13_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode14_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode14_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode15_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode15_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode15_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode15_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode16_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode16_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode17_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode17_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode18_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode18_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode19_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode19_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode20_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode20_title", reg);

        		tex = new Texture(Gdx.files.internal("images/episode21_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode21_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode22_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode22_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode23_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode23_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode24_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode24_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode25_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode25_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode26_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode26_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode27_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode27_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode28_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode28_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode29_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode29_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode30_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode30_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode31_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode31_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode32_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode32_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode33_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode33_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode34_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode34_title", reg);
        		
        		tex = new Texture(Gdx.files.internal("images/episode35_title.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("episode35_title", reg);
                
                tex = new Texture(Gdx.files.internal("images/level_select_bg.png"));
        		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        		reg = new TextureRegion(tex);
        		MrToc.atlas.addRegion("level_select_bg", reg);
        		
        		// Cleared before init so later frames only render the stage and never rebuild the
        		// screen.
        		loadAssets = false;        		
        		init();
            } 
        }
		
		// Called on every frame, including frames while loading is still running.
		super.render(delta);		
	}
	
	/**
	 * Runs after the atlases are in place. It builds the pages, works out the coin percentage,
	 * then adds the achievement panel, the buttons and the episode arrows, and finally shows the
	 * current episode.
	 */
	public void init() {
		container = new Group();
		icons = new Array<LevelIcon>();
		
		// Only episode 1's grid width is kept. It later positions both episode arrows, so every
		// page shares the same layout.
		float listWidth = createEpisode(1, 
	        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
	        		 new Image(MrToc.atlas.findRegion("episode1_title")));
	     
		createEpisode(2, 
	        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
	        		 new Image(MrToc.atlas.findRegion("episode2_title")));
	     
		createEpisode(3, 
	        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
	        		 new Image(MrToc.atlas.findRegion("episode3_title")));
		
		 createEpisode(4, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode4_title")));
		 
		 createEpisode(5, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode5_title")));
		 
		 createEpisode(6, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode6_title")));
		 
		 createEpisode(7, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode7_title")));
		 
		 createEpisode(8, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode8_title")));
		 
		 createEpisode(9, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode9_title")));
		 
		 createEpisode(10, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode10_title")));
		 
		 createEpisode(11, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode11_title")));
		 
		 createEpisode(12, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode12_title")));
		 
		 createEpisode(13, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode13_title")));
		 
		 createEpisode(14, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode14_title")));
		 
		 createEpisode(15, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode15_title")));
		 
		 createEpisode(16, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode16_title")));
		 
		 createEpisode(17, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode17_title")));
		 
		 createEpisode(18, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode18_title")));
		 
		 createEpisode(19, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode19_title")));
		 
		 createEpisode(20, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode20_title")));

		 createEpisode(21, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode21_title")));
		 
		 createEpisode(22, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode22_title")));
		 
		 createEpisode(23, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode23_title")));
		 
		 createEpisode(24, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode24_title")));
		 
		 createEpisode(25, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode25_title")));
		 
		 createEpisode(26, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode26_title")));
		 
		 createEpisode(27, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode27_title")));
		 
		 createEpisode(28, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode28_title")));
		 
		 createEpisode(29, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode29_title")));
		 
		 createEpisode(30, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode30_title")));
		 
		 createEpisode(31, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode31_title")));
		 
		 createEpisode(32, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode32_title")));
		 
		 createEpisode(33, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode33_title")));
		 
		 createEpisode(34, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode34_title")));
		 
		 createEpisode(35, 
        		 new Image(MrToc.atlas.findRegion("level_select_bg")),
        		 new Image(MrToc.atlas.findRegion("episode35_title")));
		 

		
		// The under-construction page is appended after the last episode only from the second
		// session on. It takes the next page number, so the next arrow can reach it.
		if (MrToc.data.getNumSession() >= 2) {
			createUC(numEpisodes + 1);
		}
		
		// Added after the backgrounds and titles that createEpisode put directly on the stage, so
		// the icons draw on top of them.
		addChild(container);
		
		
		//compute the coin percent
		int totalCoinPct = 0;
		int totalLevel = 0;
		
		// Walks the icons in order and unlocks each one before checking it. The first icon with a
		// zero coin percentage is therefore unlocked too, and the loop stops there.
		for (LevelIcon icon : icons) {
			int perc = MrToc.data.getCoinPerc(icon.getLevelId());
			icon.setUnlock();
		
			// For example, percentages 80, 60, 0 unlock three icons and leave totalLevel at 2 and
			// totalCoinPct at 140.
			if (perc == 0) break;
			totalLevel++;
			totalCoinPct += perc;
		}
		
		// Averages over the counted levels, so 140 / 2 gives 70. If the first icon is already
		// zero, 0 / 0f is NaN and the int cast yields 0.
		MrToc.data.coinPct = (int)(totalCoinPct / (float)totalLevel);
				
		// Built with the screen width and the saved jewel count, then placed off-screen below the
		// bottom edge without animation.
		achievement = new Achievement(getWidth(), MrToc.data.getNumJewels());
		addChild(achievement);
		hideAchievement(false);
		
		// Message 1 from the panel slides it up, and message 2 slides it back down.
		achievement.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(int message, Actor actor) {
				if (message == 1) {
					showAchievement(true);
				} else if( message == 2) {
					hideAchievement(true);
				}
			}
		});
		
		shareBtn = new ImageButton(
			new TextureRegionDrawable(MrToc.atlas.findRegion("share_btn")),
			new TextureRegionDrawable(MrToc.atlas.findRegion("share_btn_down")));
		addChild(shareBtn);
		// Pinned to the top-right corner, 6 units in from both edges.
		shareBtn.setPosition(getWidth() - shareBtn.getWidth() - 6, getHeight() - shareBtn.getHeight() - 6);
		
		shareBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				call(SHARE_BTN);
			}
		});
		
		exitBtn = new ImageButton(
			new TextureRegionDrawable(MrToc.atlas.findRegion("back_btn")),
			new TextureRegionDrawable(MrToc.atlas.findRegion("back_btn_down")));
		addChild(exitBtn);
		
		// Mirrors the share button in the top-left corner.
		exitBtn.setPosition(6, getHeight() - exitBtn.getHeight() - 6);
		
		exitBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				backToIntro();
			}
		});
		
		TextureRegionDrawable up = new TextureRegionDrawable(MrToc.atlas.findRegion("next_eps_btn"));
		TextureRegionDrawable down = new TextureRegionDrawable(MrToc.atlas.findRegion("next_eps_btn_down"));
		
		nextEps = new ImageButton(up,down);
		
		addChild(nextEps);
		 
		centerActorY(nextEps);
		// halfMargin is half the side margin left by the icon grid, so each arrow is centred in its
		// margin. With a width of 800 and a listWidth of 600, the margin is 100, halfMargin = 50
		// and the next arrow's centre sits at x = 750.
		float halfMargin = (getWidth() - listWidth) / 4;
		nextEps.setX(getWidth() - halfMargin - nextEps.getWidth() / 2);
		
		nextEps.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The arrow is hidden on the last page, so this step stays within numEpisodes.
				gotoEpisode(curShowedEps + 1, true);
			}
		});
		
		
		
		// Copies the regions before flipping them horizontally, so the shared atlas regions used
		// by the next arrow are left unflipped.
		TextureRegion upReg = new TextureRegion(MrToc.atlas.findRegion("next_eps_btn"));
		upReg.flip(true, false);
		TextureRegion downReg = new TextureRegion(MrToc.atlas.findRegion("next_eps_btn_down"));
		downReg.flip(true, false);
		
		prevEps = new ImageButton(new TextureRegionDrawable(upReg), new TextureRegionDrawable(downReg));
		
		centerActorY(prevEps);
		// Uses the same halfMargin as the next arrow, centring the previous arrow in the left
		// margin.
		prevEps.setX(halfMargin  - prevEps.getWidth() / 2);
		 
		addChild(prevEps);
		
		prevEps.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				gotoEpisode(curShowedEps - 1, true);
			}
		});
		
		// curShowedEps is static, so a new LevelList reopens on the last page shown. Here lastBg
		// and bg are the same image, hidden and then shown again.
		gotoEpisode(curShowedEps);
		 
		// Debug mode unlocks every icon, including those past the stop in the loop above.
		if (MrToc.debugMode) {
			unlockAll();
		}
		
		if (MrToc.coinAdsLoaded) {
			MrToc.addCoinAds(stage.getRoot(), 40, 30);
		}
		
		// Scaled to 60% and placed 140 units in from the right edge and 30 up from the bottom; it
		// cycles at 24 frames per second.
		aButton = new AnimatedButton();
		addChild(aButton);
		aButton.setScale(0.6f);
		aButton.setPosition(getWidth() - 140, 30);
		aButton.setFPS(24);
		aButton.setLink("market://details?id=com.example.apps.othergame");
	}
	
	private AnimatedButton aButton;
	/**
	 * Builds one extra page with its own background, a centred image and a tappable animated clip.
	 * Tapping the clip opens a TalkScreen overlay that runs the conversation below.
	 */
	private void createUC(int episode) {
		Image bg = new Image(MrToc.atlas.findRegion("uc_bg"));
		
		addChild(bg);
		fillScreen(bg, true, false);
		bg.setColor(1, 1, 1, 0);
		epsBgs.put(episode, bg);
		
		Image img = new Image(MrToc.atlas.findRegion("uc"));
		container.addActor(img);
		// Same page spacing as createEpisode, so gotoEpisode's container offset lands on this
		// page.
		float pageOffset = getWidth() * (episode - 1);
		img.setX((getWidth() - img.getWidth()) / 2 + pageOffset);
		img.setY(0);
		
		Clip clip = new Clip(MrToc.atlas.findRegion("other"), 100, 100);
		clip.setFPS(12);
		ActorClip aClip = new ActorClip(clip);
		clip.playFrames(new int[]{1,2,0,1,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0}, true);
		clip.align = 2;
		container.addActor(aClip);
		
		// The clip is placed by fixed offsets from the image's lower-left corner, so it follows
		// the image if the image moves.
		aClip.setX(img.getX() + 178 - 32);
		aClip.setY(img.getY() + 440 - 67);
		aClip.setSize(100, 100);
		
		final Helper dummy = new HelperKungfu();
		dummy.setConversation(setupConversation());
		
		// Answering yes sends GO_TO_MARKET; the no answer does nothing, and the talk ends through
		// onFinished.
		dummy.setListener(new Helper.Question("Do you want to do it now??", "Sure", "later") {

			@Override
			public void onYes() {
				call(GO_TO_MARKET);
				
			}

			@Override
			public void onNo() {
				
				
			}
			
		});
		
		
		aClip.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A new TalkScreen is made on each tap and stored in talkScreen, so hideConv
				// removes the one most recently opened.
				talkScreen = new TalkScreen(dummy, getWidth(), getHeight(), new TalkScreen.Listener() {
					@Override
					public void onFinished() {
						hideConv();
					}
				});
				
				addOverlayChild(talkScreen);
			}
		});
		
		
		// Counting this page makes it the last one, which hides the next arrow when it is shown.
		numEpisodes++;
	}
	
	private void hideConv() {
		removeOverlayChild(talkScreen);
	}
	
	/**
	 * The boolean in each entry separates the two speakers. Lines alternate in the order they are
	 * added, and the question on the listener follows the last line.
	 */
	private Array<Helper.Conversation> setupConversation() {
		Array<Helper.Conversation> conv = new Array<Helper.Conversation>();
		
		conv.add(new Helper.Conversation(true, "What's happening here?"));
		conv.add(new Helper.Conversation(false, "This episode is still under constructing"));
		conv.add(new Helper.Conversation(false, "Do you know, that they need your help to speed up the construction"));
		conv.add(new Helper.Conversation(true, "Really?? so how I can help them?"));
		conv.add(new Helper.Conversation(false, "Rate the game or write a review"));
		
		return conv;
	}
	
	/**
	 * Static, so the shown page survives across screen instances; it starts at 1.
	 */
	private static int curShowedEps = 1;
	
	private ImageButton nextEps;
	private ImageButton prevEps;
	
	private Image bg;
	
	private void gotoEpisode(int episode) {
		gotoEpisode(episode, false);
	}
	
	/**
	 * Slides the container so the chosen page fills the screen. It also swaps background and title
	 * alpha between the old page and the new one, either at once or over 0.4 seconds.
	 */
	private void gotoEpisode(int episode, boolean withAnim) {
		Image bg = epsBgs.get(episode);
		Image lastBg = null;
		
		Image title = epsTitles.get(episode);
		Image lastTitle = null;
		
		// curShowedEps starts at 1 and is only ever set to a shown episode, so this lookup runs on
		// every call.
		if (curShowedEps != 0) {
			lastBg = epsBgs.get(curShowedEps);
			lastTitle = epsTitles.get(curShowedEps);
		}
		// Page n sits at x = width × (n − 1) inside the container, so moving the container to
		// width × (1 − n) brings it to x = 0. With width 800 and episode 3, px is −1600.
		float px = getWidth() * (1 - episode);
		
		if (!withAnim) {
			if (lastBg != null) lastBg.setColor(1, 1, 1, 0);
			bg.setColor(1, 1, 1, 1);
			
			if (lastTitle != null) lastTitle.setColor(1, 1, 1, 0);
			// The title check matters for the createUC page, which has no title entry.
			if (title != null) title.setColor(1, 1, 1, 1);
			
			container.setX(px);
		} else {
			lastBg.addAction(Actions.alpha(0, 0.4f));
			bg.addAction(Actions.alpha(1, 0.4f));
			
			if (lastTitle != null) lastTitle.addAction(Actions.alpha(0, 0.4f));
			if (title != null) title.addAction(Actions.alpha(1, 0.4f));
			
			container.addAction(Actions.moveTo(px, container.getY(), 0.4f, Interpolation.fade));
		}
		
		prevEps.setVisible(true);
		nextEps.setVisible(true);
		
		// Hiding the arrows at both ends keeps arrow clicks inside 1..numEpisodes, where every
		// episode has a background.
		if (episode == 1) prevEps.setVisible(false);
		if (episode == numEpisodes) {
			nextEps.setVisible(false);	
		}
		
		// Updated last, so the lookups above still see the page being left.
		curShowedEps = episode;
	}
	
	private void unlockAll() {
		for (LevelIcon icon : icons) {
			icon.setUnlock();
		}
	}
	
	private float createEpisode(int episode,Image bg, Image title) {
		return createEpisode(episode, bg, title, null);
	}
	
	/**
	 * Adds the page's background and title directly to the stage, both fully transparent at the
	 * top edge. It then lays out six icons with ids 1 to 6 inside the container at this page's
	 * offset, and returns the width of one row of icons.
	 */
	private float createEpisode(int episode,Image bg, Image title, String worldBg) {
		addChild(bg);
		fillScreen(bg, true, false);
		bg.setColor(1, 1, 1, 0);
		bg.setY(getHeight() - bg.getHeight());
		
		addChild(title);
		centerActorX(title);
		title.setY(getHeight() - title.getHeight());
		title.setColor(1, 1, 1, 0);
		
		epsBgs.put(episode, bg);
		epsTitles.put(episode, title);
		
		numEpisodes++;
		
		// Level ids restart at 1 on every page; LevelIcon receives both the episode and this id.
		int id = 1;
		
		float iconW = 0, iconH = 0;
		float totalWidth = 0;
		float pageOffset = getWidth() * (episode - 1);
		Array<LevelIcon> curIcons = new Array<LevelIcon>();
		
		// j counts rows and i counts columns, so ids run 1 to 3 along the top row and 4 to 6 along
		// the second.
		for (int j = 0; j < 2; j++) {
			for (int i = 0; i < 3; i++) {
				
				if (worldBg != null) {
					// Joins the digits as text, so episode 12 with id 3 gives 123. The
					// three-argument overload passes null, so that call path skips this block.
					String levelId = episode + "" + id;
					MrToc.worldBgs.put(Integer.parseInt(levelId), worldBg);
				}
				LevelIcon icon = new LevelIcon(episode, id, getWidth());
				container.addActor(icon);
				
				// When a banner is loaded, the rows overlap by 20 units and the grid starts 60
				// units lower than usual.
				if (MrToc.bannerLoaded) {
					icon.setPosition( i * icon.getWidth(),  getHeight() - j * (icon.getHeight() - 20) - icon.getHeight() - 60);
				} else {
					icon.setPosition( i * icon.getWidth(),  getHeight() - j * icon.getHeight() - icon.getHeight());
				}
				
				icon.moveBy(pageOffset, 0);
				icons.add(icon);
				curIcons.add(icon);
				
				icon.addListener(onIconClick);					
				
				id++;
			
				// The first icon's size stands for every icon, so the grid maths assumes icons of
				// equal size.
				if (iconW == 0) {
					iconW = icon.getWidth();
					iconH = icon.getHeight();	
				}
				
				// Only top-row widths are summed, so the result is three icon widths.
				if (j == 0) totalWidth += iconW;
				
			} 
		} 
		
		float allW = iconW * 3;
		float allH = iconH * 2;
		
		// Centres the grid horizontally, and vertically with an extra 30 units downward. With an
		// 800×480 screen and 200×150 icons, cx is 100 and cy is 30 + 90 = 120.
		float cx = (getWidth() - allW) / 2;
		float cy = 30 + (getHeight() - allH) / 2;
		
		for (LevelIcon li : curIcons) {
			// Shifts only this page's icons. Without a banner, the top row's y goes from 330 to
			// 210 and the second row's from 180 to 60.
			li.moveBy(cx, -cy);
		}
		
		return totalWidth;
	}
	
	private boolean achievementShowed;
	private Achievement achievement;
	
	/**
	 * The panel's open position is y = 0, and its closed position is y = −225 below the screen
	 * edge.
	 */
	private void showAchievement(boolean withAnim) {
		achievementShowed = true;
		if (withAnim) {
			achievement.addAction(Actions.moveTo(0, 0, 0.5f, Interpolation.fade));
		} else {
			achievement.setY(0);
		}
		achievement.setOpen();
	}
	
	private void hideAchievement(boolean withAnim) {
		achievementShowed = false;
		if (withAnim) {
			achievement.addAction(Actions.moveTo(0, -225, 0.5f, Interpolation.fade));
		} else {
			achievement.setY(-225);
		}
		achievement.setClose();
	}
	
	private ClickListener onIconClick = new ClickListener() {
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			
			// While the panel is open, tapping an icon only closes the panel and does not start a
			// level. The click sound plays in both cases.
			if (achievementShowed) {
				hideAchievement(true);
			} else {
				selectLevel(((LevelIcon)event.getTarget()).getLevelId());
			}
			MrToc.media.playSound("click");
		}
		
	};
	
	/**
	 * Read after LEVEL_SELECTED is sent; it holds the id passed to the last selectLevel call.
	 */
	public int getSelectedLevel() {
		return selectedLevel;
	}
	
	private void selectLevel(int id) {
		this.selectedLevel = id; 
		
		// The half-second delay matches the fade of the black cover below, so the message is sent
		// once the screen is dark.
		delayCall("level_selected", 0.5f);
		
		// A 2×2 black pixmap is uploaded into a Texture and stretched over the screen. Once the
		// texture is made, the pixmap is no longer needed and is disposed.
		Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pixmap.setColor(0,0,0, 1);
		pixmap.fillRectangle(0, 0, 2,2 );
		
		covers.add(new Texture(pixmap));
		Image cover = new Image(covers.peek());
		cover.setSize(getWidth(), getHeight());
		addChild(cover);
		cover.setColor(1,1,1,0);
		cover.addAction(Actions.alpha(1, 0.5f));
		
		pixmap.dispose();

	}
	
	@Override
	protected void onDelayCall(String code) {
		// Handles the two codes this class passes to delayCall.
		if (code.equals("level_selected")) {
			call(LEVEL_SELECTED);
		} else if (code.equals("exit")) {
			backToIntro2();
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Both the Android back key and Escape close the achievement panel if it is open, and
		// otherwise leave the screen. Returning true stops the key from being handled further.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			if (achievementShowed) {
				hideAchievement(true);
			} else {
				backToIntro();
			}
			return true;
		}
		return super.keyDown(keycode);
	}
	
	/**
	 * Same timed fade as selectLevel, but the cover is added as an overlay child. After 0.5
	 * seconds the exit code leads to backToIntro2.
	 */
	private void backToIntro() {
		delayCall("exit", 0.5f);
		
		Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pixmap.setColor(0,0,0, 1);
		pixmap.fillRectangle(0, 0, 2,2 );
		
		covers.add(new Texture(pixmap));
		Image wall = new Image(covers.peek());
		wall.setSize(getWidth(), getHeight());		
		pixmap.dispose();
		wall.setColor(1,1,1,0);
		 
		addOverlayChild(wall);
		wall.addAction(Actions.alpha(1, 0.5f));
		
	}
	
	/**
	 * Sends BACK once the fade from backToIntro has finished.
	 */
	private void backToIntro2() {
		call(BACK);
	}

	
}
