package com.boontaran.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stands in for the boontaran games library's ActorClip: an actor that plays its clip and draws it
 * at its position plus the clip offsets.
 */
public class ActorClip extends Actor {

	public float clipOffsetX, clipOffsetY;
	public boolean noPaused;

	private Clip clip;

	public ActorClip(Clip clip) {
		this.clip = clip;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		clip.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		clip.draw(batch, getX() + clipOffsetX, getY() + clipOffsetY);
		batch.setColor(Color.WHITE);
	}
}
