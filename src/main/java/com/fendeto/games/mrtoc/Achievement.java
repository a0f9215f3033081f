package com.fendeto.games.mrtoc;

import com.badlogic.gdx.scenes.scene2d.Group;

public class Achievement extends Group {
	public Achievement(float width, int numJewels) {}
	public void setOpen() {}
	public void setClose() {}
}
