package com.fendeto.games.mrtoc.levels;

public class SubLevel extends Level {
	public SubLevel() { super(0, null, 0); }
}
