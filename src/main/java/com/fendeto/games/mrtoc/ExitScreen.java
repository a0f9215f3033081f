/*
 * Asks whether to quit, using a centred panel from the intro texture pack, a "quit?" label and Yes
 * and No buttons side by side. A tap sends YES or NO through call(); the screen's owner decides
 * what happens next. The atlas belongs to this screen and is disposed of with it.
 */
package com.fendeto.games.mrtoc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.games.StageGame;

/**
 * Asks whether to quit: Yes sends YES, No sends NO.
 */
public class ExitScreen extends StageGame {

	public static final int
		YES = 1,
		NO = 2;

	private TextureAtlas atlas;

	public ExitScreen() {
		atlas = new TextureAtlas(Gdx.files.internal("images/intro/pack.atlas"));

		Image panel = new Image(atlas.findRegion("panel"));
		addChild(panel);
		centerActorX(panel);
		centerActorY(panel);

		Label label = new Label("quit?", new Label.LabelStyle(MrToc.font36, null));
		addChild(label);
		centerActorX(label);
		// Puts the label 50 units below the panel's top edge.
		label.setY(panel.getTop() - label.getHeight() - 50);

		TextButton yes = MrToc.createButton(atlas, "Yes");
		addChild(yes);
		// Yes ends 10 units left of the screen's centre and No starts 10 units right of it,
		// leaving a 20-unit gap; both sit 50 units above the panel's bottom.
		yes.setPosition(getWidth() / 2 - yes.getWidth() - 10, panel.getY() + 50);
		yes.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				call(YES);
			}
		});

		TextButton no = MrToc.createButton(atlas, "No");
		addChild(no);
		no.setPosition(getWidth() / 2 + 10, panel.getY() + 50);
		no.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				call(NO);
			}
		});
	}

	@Override
	public void dispose() {
		super.dispose();
		// Frees the atlas this screen loaded, after the stage has been disposed.
		atlas.dispose();
	}
}
