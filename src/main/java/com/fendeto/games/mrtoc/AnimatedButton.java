package com.fendeto.games.mrtoc;

import com.badlogic.gdx.scenes.scene2d.Group;

public class AnimatedButton extends Group {
	public void setFPS(int fps) {}
	public void setLink(String link) {}
}
