/*
 * Shows a blank full-screen panel, loaded from the intro texture pack, with a Close button near
 * the top right corner. The only code it sends through call() is CLOSED. The screen owns its atlas
 * and disposes of it with the stage.
 */
package com.fendeto.games.mrtoc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.games.StageGame;

/**
 * The full-screen ad's place: a blank panel whose close button sends CLOSED.
 */
public class Ads extends StageGame {

	public static final int CLOSED = 1;

	private TextureAtlas atlas;

	public Ads() {
		atlas = new TextureAtlas(Gdx.files.internal("images/intro/pack.atlas"));

		Image panel = new Image(atlas.findRegion("panel"));
		addChild(panel);
		fillScreen(panel, false, false);

		TextButton close = MrToc.createButton(atlas, "Close");
		addChild(close);
		// Puts the button's top right corner 10 units in from the screen's top right corner.
		close.setPosition(getWidth() - close.getWidth() - 10, getHeight() - close.getHeight() - 10);
		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				call(CLOSED);
			}
		});
	}

	@Override
	public void dispose() {
		super.dispose();
		// The atlas was created by this screen, so it is disposed here after the stage.
		atlas.dispose();
	}
}
