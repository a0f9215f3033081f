/*
 * Checks Data's merge rules: a lower coin percentage does not replace a higher one for the same
 * level, and jewel lists passed later join the stored ones without duplicates.
 */
package com.fendeto.games.mrtoc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;

public class DataTest extends GameTestCase {

	@Test
	public void keepsTheBestPercentageAndAddsNewJewels() {
		Data data = new Data();
		assertEquals(0, data.getCoinPerc(11));
		data.setCoinPerc(11, 60);
		data.setCoinPerc(11, 40);
		assertEquals(60, data.getCoinPerc(11));

		data.setJewels(11, Array.with(1));
		data.setJewels(11, Array.with(3, 1));
		data.setJewels(12, Array.with(2));
		// Order of first arrival: 1 from the first call, then 3; getNumJewels counts these 2 plus
		// 1 for level 12.
		assertEquals(Array.with(1, 3), data.getJewels(11));
		assertEquals(3, data.getNumJewels());
	}
}
