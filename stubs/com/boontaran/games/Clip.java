package com.boontaran.games;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stands in for the boontaran games library's Clip: a frame animation cut from a sheet of equal
 * frames, read row by row.
 */
public class Clip {

	/**
	 * 0 draws the frame centred on the given point, 2 from its bottom-left corner.
	 */
	public int align = 0;

	private TextureRegion[] frames;
	private int[] playing;
	private boolean loop;
	private float frameTime = 1 / 24f;
	private float time;

	public Clip(TextureRegion sheet, int frameWidth, int frameHeight) {
		TextureRegion[][] grid = sheet.split(frameWidth, frameHeight);
		frames = new TextureRegion[grid.length * grid[0].length];
		int i = 0;
		for (TextureRegion[] row : grid) {
			for (TextureRegion frame : row) {
				frames[i++] = frame;
			}
		}
		playing = new int[] {0};
	}

	public void setFPS(int fps) {
		frameTime = 1f / fps;
	}

	public void playFrames(int[] frames, boolean loop) {
		playing = frames;
		this.loop = loop;
		time = 0;
	}

	public void update(float delta) {
		time += delta;
	}

	public void draw(Batch batch, float x, float y) {
		int step = (int) (time / frameTime);
		step = loop ? step % playing.length : Math.min(step, playing.length - 1);
		TextureRegion frame = frames[playing[step]];

		if (align != 2) {
			x -= frame.getRegionWidth() / 2f;
			y -= frame.getRegionHeight() / 2f;
		}
		batch.draw(frame, x, y);
	}
}
