package com.fendeto.games.mrtoc.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fendeto.games.mrtoc.MrToc;

/**
 * Shows a helper's conversation one line at a time on a panel across the screen, the hero's
 * portrait on the left for his lines and the helper's on the right for its own. A tap anywhere
 * shows the next line; after the last one the helper's question waits for one of its two buttons,
 * and then the listener is told the talk is over.
 */
public class TalkScreen extends Group {

	public interface Listener {
		void onFinished();
	}

	private Helper helper;
	private Listener listener;

	private Image panel;
	private Image heroFace, helperFace;
	private Label label;

	// index of the line on screen; equal to the number of lines once the question shows
	private int index = -1;

	public TalkScreen(Helper helper, float width, float height, Listener listener) {
		this.helper = helper;
		this.listener = listener;

		// As big as the screen, so every tap lands here and none reaches the screen below.
		setSize(width, height);

		panel = new Image(MrToc.atlas2.findRegion("talk_bg"));
		addActor(panel);
		// a little below the middle, with room for the answer buttons above and clear of the
		// buttons in the screen's corners
		panel.setPosition((width - panel.getWidth()) / 2, (height - panel.getHeight()) / 2 - 40);

		heroFace = new Image(MrToc.atlas2.findRegion("hero_face"));
		addActor(heroFace);
		// 25 in from the panel's left edge and centred on its height; the helper's portrait reuses
		// this y, so both sit at the same height.
		heroFace.setPosition(panel.getX() + 25, panel.getY() + (panel.getHeight() - heroFace.getHeight()) / 2);

		helperFace = new Image(helper.getFace());
		addActor(helperFace);
		// Mirrors the hero: its right edge sits 25 in from the panel's right edge.
		helperFace.setPosition(panel.getRight() - helperFace.getWidth() - 25, heroFace.getY());

		label = new Label("", new Label.LabelStyle(MrToc.font36, new Color(0x1F1D14FF)));
		label.setWrap(true);
		label.setAlignment(Align.left);
		addActor(label);
		// The width leaves one hero-face width plus 70 of margins. For a hero line the label
		// starts 25 + face + 20 from the panel's left, so it ends 25 short of the right edge; for
		// a helper line it starts 25 in and ends a face width plus 45 short, 20 clear of the
		// helper portrait when both faces are equally wide.
		label.setSize(panel.getWidth() - heroFace.getWidth() - 70, panel.getHeight() - 30);
		// 15 above the panel's bottom; with a height of the panel's minus 30 this leaves 15 at the
		// top as well.
		label.setY(panel.getY() + 15);

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// while the question shows, only its buttons answer
				if (index < helper.getConversation().size) {
					next();
				}
			}
		});

		// Shows the first line at once, moving index from -1 to 0; an empty conversation goes
		// straight to the question.
		next();
	}

	private void next() {
		index++;
		Array<Helper.Conversation> conversation = helper.getConversation();

		if (index < conversation.size) {
			Helper.Conversation line = conversation.get(index);
			say(line.isHero, line.text);
		} else {
			// Reached when index equals the number of lines. The click listener's guard stops
			// further calls, which would otherwise push index past the end and add a second pair
			// of buttons; a tap on a button also bubbles up to this group, so the guard matters
			// there too.
			askQuestion();
		}
	}

	/**
	 * Shows the text beside the portrait of whoever says it.
	 */
	private void say(boolean isHero, String text) {
		heroFace.setVisible(isHero);
		helperFace.setVisible(!isHero);
		label.setText(text);

		if (isHero) {
			// Hero text sits right of his portrait; helper text starts at the panel's left,
			// because the helper's portrait is on the right.
			label.setX(heroFace.getRight() + 20);
		} else {
			label.setX(panel.getX() + 25);
		}
	}

	private void askQuestion() {
		final Helper.Question question = helper.getQuestion();
		// false puts the question beside the helper's portrait.
		say(false, question.question);

		TextButton yes = MrToc.createButton(MrToc.atlas2, question.yes);
		addActor(yes);
		// Both buttons sit 20 above the panel's top and 10 either side of the screen's middle, so
		// they are 20 apart.
		yes.setPosition(getWidth() / 2 - yes.getWidth() - 10, panel.getTop() + 20);
		yes.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The answer's action runs before onFinished, so it has happened by the time the
				// listener reacts; the no button keeps the same order.
				question.onYes();
				listener.onFinished();
			}
		});

		TextButton no = MrToc.createButton(MrToc.atlas2, question.no);
		addActor(no);
		no.setPosition(getWidth() / 2 + 10, yes.getY());
		no.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				question.onNo();
				listener.onFinished();
			}
		});
	}
}
