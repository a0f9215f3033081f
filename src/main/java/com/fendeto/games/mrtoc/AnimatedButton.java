/*
 * Shows a looping three-frame animation, cut from a shared region into 200 by 200 frames, inside a
 * group of the same size. A tap anywhere on the group opens the stored link. The caller sets the
 * link and may change the clip's frame rate.
 */
package com.fendeto.games.mrtoc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;

/**
 * A looping three-frame clip, 200 by 200, that opens its link when tapped. Being a Group, it draws
 * the clip with its own scale.
 */
public class AnimatedButton extends Group {

	private Clip clip;
	private String link;

	public AnimatedButton() {
		clip = new Clip(MrToc.atlas.findRegion("animated_btn"), 200, 200);
		clip.align = 2;
		// Plays frames 0, 1 and 2 in order and repeats them.
		clip.playFrames(new int[]{0,1,2}, true);

		ActorClip aClip = new ActorClip(clip);
		aClip.setSize(200, 200);
		addActor(aClip);
		setSize(200, 200);

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Opens whatever link was stored last, so setLink has to be called before the
				// first tap.
				Gdx.net.openURI(link);
			}
		});
	}

	public void setFPS(int fps) {
		clip.setFPS(fps);
	}

	public void setLink(String link) {
		this.link = link;
	}
}
