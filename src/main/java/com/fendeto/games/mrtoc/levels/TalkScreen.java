package com.fendeto.games.mrtoc.levels;

import com.badlogic.gdx.scenes.scene2d.Group;

public class TalkScreen extends Group {
	public interface Listener {
		void onFinished();
	}
	public TalkScreen(Helper helper, float width, float height, Listener listener) {}
}
