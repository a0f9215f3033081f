package com.fendeto.games.mrtoc.levels;

import com.boontaran.games.StageGame;

public class Level extends StageGame {
	public Level(int levelId, String bgRegion, int totalCoins) {
	}
	public void setBgRegion(String bgRegion) {}
	public void pauseWorld() {}
	public void resumeWorld() {}
	public void revive() {}
	public void canNotRevive() {}
	public int getLevelId() { return 0; }
	public Object getData() { return null; }
	public void setData(Object data) {}
	public SubLevel getSubLevel() { return null; }
}
