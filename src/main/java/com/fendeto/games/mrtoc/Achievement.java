/*
 * Builds the achievements panel shown on the level list: a background stretched to the given
 * width, a title centred in the tab strip along its top, and two icon-value-caption columns for
 * the jewels and the average coin percentage. Both values are read once, when the panel is built.
 * The panel's only state is isOpen, which the owner sets through setOpen and setClose after moving
 * it. The tap listener reads isOpen to decide which message to fire, so the owner must keep the
 * flag in step with where it has parked the panel.
 */
package com.fendeto.games.mrtoc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.MessageListener;

/**
 * Panel at the foot of the level list with the jewels earned in all levels and the average coin
 * percentage. Closed, the owner parks it so low that only its tab, the top strip, is in view. A tap
 * on the tab fires message 1 to ask to open and 2 to ask to close; the owner moves the panel and
 * calls setOpen or setClose.
 */
public class Achievement extends Group {

	/**
	 * Height of the tab strip along the top edge; the title sits in it, and only taps inside it
	 * send a message.
	 */
	private static final float TAB_HEIGHT = 35;

	/**
	 * Starts false, so the first tab tap fires 1; only setOpen and setClose change it.
	 */
	private boolean isOpen;

	public Achievement(float width, int numJewels) {
		Image bg = new Image(MrToc.atlas.findRegion("achievement_bg"));
		addActor(bg);
		bg.setWidth(width);
		// The panel takes the background's size, so after the width is set its height is the
		// region's own.
		setSize(bg.getWidth(), bg.getHeight());

		Label.LabelStyle style = new Label.LabelStyle(MrToc.font24, Color.WHITE);
		// The larger font is used for the two values; the smaller style is used for the title and
		// captions.
		Label.LabelStyle style2 = new Label.LabelStyle(MrToc.font36, new Color(0xFFD34AFF));

		Label title = new Label("Achievements", style);
		addActor(title);
		// Centres the title inside the tab: y = height - 35 + (35 - titleHeight) / 2.
		title.setPosition((getWidth() - title.getWidth()) / 2, getHeight() - TAB_HEIGHT + (TAB_HEIGHT - title.getHeight()) / 2);

		// Two columns below the tab, jewels left and coins right, kept near the middle, clear of the
		// buttons in the bottom corners of the list.
		addItem("jewel_blue_icon3", "" + numJewels, "jewels in all levels", getWidth() / 2 - 160, style, style2);
		// coinPct is read here only, so a new average shows only when a new panel is built.
		addItem("coin_label3", MrToc.data.coinPct + "%", "coins on average", getWidth() / 2 + 160, style, style2);

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// only the tab answers, the rest of the panel just stops the tap
				if (y < getHeight() - TAB_HEIGHT) return;
				// Tapping the tab while the panel is open asks for it to close; tapping it while
				// closed asks for it to open.
				fire(new MessageListener.MessageEvent(isOpen ? 2 : 1));
			}
		});
	}

	/**
	 * An icon and its value centred on cx, with the caption below.
	 */
	private void addItem(String region, String value, String caption, float cx, Label.LabelStyle style, Label.LabelStyle style2) {
		Image icon = new Image(MrToc.atlas.findRegion(region));
		Label valueLabel = new Label(value, style2);
		Label captionLabel = new Label(caption, style);
		addActor(icon);
		addActor(valueLabel);
		addActor(captionLabel);

		// The icon, a 10-wide gap and the value form one row centred on cx; with a 60-wide icon
		// and a 40-wide value, the icon starts at cx - 55.
		float space = 10;
		icon.setX(cx - (icon.getWidth() + space + valueLabel.getWidth()) / 2);
		icon.setY(150);
		valueLabel.setX(icon.getRight() + space);
		// The value is centred vertically on the icon, which sits at y 150; the caption is centred
		// on cx below it, at y 100.
		valueLabel.setY(icon.getY() + (icon.getHeight() - valueLabel.getHeight()) / 2);

		captionLabel.setX(cx - captionLabel.getWidth() / 2);
		captionLabel.setY(100);
	}

	public void setOpen() {
		isOpen = true;
	}

	public void setClose() {
		isOpen = false;
	}
}
