/*
 * Runs the game in a 960 by 540 desktop window and acts as its host handler. It writes every
 * message, event and screen name to the log, and exits the app on ON_EXIT. It marks the coin video
 * as loaded before the app starts. Reviving is allowed once after each ON_LEVEL message: the first
 * ON_LEVEL_FAILED after it revives, and any later failure gets canNotRevive until the next level
 * start.
 */
package com.fendeto.games.mrtoc.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.fendeto.games.mrtoc.IHandler;
import com.fendeto.games.mrtoc.MrToc;

/**
 * Starts the game in a desktop window. As its handler it stands in for the phone host's ad,
 * analytics and share services: every call is logged, a coin video is always loaded and a failed
 * level may be revived once after each level start, as a rewarded video would.
 */
public class DesktopLauncher implements IHandler {

	private MrToc game;
	/**
	 * Set by ON_LEVEL and cleared by the first ON_LEVEL_FAILED that follows.
	 */
	private boolean canRevive;

	public static void main(String[] args) {
		DesktopLauncher handler = new DesktopLauncher();
		handler.game = new MrToc(handler);
		// Called before the app starts, so the game sees the coin video as ready from its first
		// frame.
		MrToc.onCoinAdsLoaded(true);

		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Mr Toc");
		config.setWindowedMode(960, 540);
		new Lwjgl3Application(handler.game, config);
	}

	@Override
	public void sendMessage(int message) {
		Gdx.app.log("Handler", "message " + message);

		if (message == MrToc.ON_EXIT) {
			Gdx.app.exit();
		} else if (message == MrToc.ON_LEVEL) {
			canRevive = true;
		} else if (message == MrToc.ON_LEVEL_FAILED) {
			// The flag is read and then cleared straight away, so a second failure in the same
			// start gets canNotRevive.
			final boolean revive = canRevive;
			canRevive = false;
			// runs after MrToc has paused the level
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					if (revive) {
						game.revive();
					} else {
						game.canNotRevive();
					}
				}
			});
		}
	}

	@Override
	public void sendEvent(String event) {
		Gdx.app.log("Handler", "event " + event);
	}

	@Override
	public void trackScreen(String screen) {
		Gdx.app.log("Handler", "trackScreen " + screen);
	}
}
