/*
 * Builds the title screen from the intro texture pack: a full-screen background, the title near
 * the top, and three stacked buttons. It starts the intro music looping. Each button and the Back
 * or Escape key sends its code through call(), and the screen's owner acts on it. The screen
 * disposes of its own atlas.
 */
package com.fendeto.games.mrtoc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.games.StageGame;

/**
 * Title screen with the intro music. Back or Escape asks to quit.
 */
public class Intro extends StageGame {

	public static final int
		PLAY = 1,
		EXIT = 2,
		TWITTER = 3,
		QUIT = 4;

	private TextureAtlas atlas;

	public Intro() {
		atlas = new TextureAtlas(Gdx.files.internal("images/intro/pack.atlas"));

		Image bg = new Image(atlas.findRegion("intro_bg"));
		addChild(bg);
		fillScreen(bg, true, true);

		Image title = new Image(atlas.findRegion("title"));
		addChild(title);
		centerActorX(title);
		title.setY(getHeight() - title.getHeight() - 40);

		// The buttons are centred and stacked from the top: Play at y 220, Twitter at 130 and Exit
		// at 40.
		addButton("Play", PLAY, 220);
		addButton("Twitter", TWITTER, 130);
		addButton("Exit", EXIT, 40);

		// playMusic does not restart music that is already playing, so the intro tune carries on
		// when this screen is rebuilt.
		MrToc.media.playMusic("intro", true);
	}

	/**
	 * code is final so the click listener can capture it; each button sends only its own code.
	 */
	private void addButton(String text, final int code, float y) {
		TextButton button = MrToc.createButton(atlas, text);
		addChild(button);
		centerActorX(button);
		button.setY(y);

		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				call(code);
			}
		});
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			call(QUIT);
			// Returning true marks the key as handled, so the stage does not receive it as well.
			return true;
		}
		return super.keyDown(keycode);
	}

	@Override
	public void dispose() {
		super.dispose();
		atlas.dispose();
	}
}
