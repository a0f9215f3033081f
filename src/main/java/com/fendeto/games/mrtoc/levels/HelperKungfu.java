/*
 * Helper whose portrait is the helper_kungfu region of the shared atlas.
 */
package com.fendeto.games.mrtoc.levels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fendeto.games.mrtoc.MrToc;

/**
 * The kung-fu helper.
 */
public class HelperKungfu extends Helper {

	@Override
	public TextureRegion getFace() {
		return MrToc.atlas2.findRegion("helper_kungfu");
	}
}
