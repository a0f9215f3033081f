/*
 * Stores the player's progress in the preferences: the session count, the three hero abilities,
 * and each level's best coin percentage and earned jewels. Every setter flushes at once, so the
 * progress survives the app being killed. Jewels are kept per level as a string of digits, and
 * getNumJewels adds up the lengths of all those strings. coinPct is the one field that is not
 * saved.
 */
package com.fendeto.games.mrtoc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

/**
 * The player's progress, kept in the preferences and written at each change.
 */
public class Data {

	private Preferences prefs;

	/**
	 * The average coin percentage of the finished levels, worked out by the level list.
	 */
	public int coinPct;

	public Data() {
		prefs = Gdx.app.getPreferences("mrtoc");
	}

	private void save(String key, int value) {
		prefs.putInteger(key, value);
		// Writing the preferences to storage after each put means no call is needed at shutdown.
		prefs.flush();
	}

	public void incSession() {
		save("session", getNumSession() + 1);
	}

	public int getNumSession() {
		// Returns 0 before the first session has been counted.
		return prefs.getInteger("session", 0);
	}

	public void setHeroCanSwim() {
		prefs.putBoolean("swim", true).flush();
	}

	public void setHeroCanWalKick() {
		prefs.putBoolean("walk_kick", true).flush();
	}

	public void setHeroCanFly() {
		prefs.putBoolean("fly", true).flush();
	}

	public boolean heroCanSwim() {
		return prefs.getBoolean("swim");
	}

	public boolean heroCanWalkKick() {
		return prefs.getBoolean("walk_kick");
	}

	public boolean heroCanFly() {
		return prefs.getBoolean("fly");
	}

	public int getCoinPerc(int levelId) {
		return prefs.getInteger("coin_" + levelId, 0);
	}

	/**
	 * Keeps the best percentage reached in the level.
	 */
	public void setCoinPerc(int levelId, int perc) {
		// Only a higher value is written, so a worse run never lowers the stored best.
		if (perc > getCoinPerc(levelId)) {
			save("coin_" + levelId, perc);
		}
	}

	/**
	 * The jewel numbers, 1 to 3, earned in the level.
	 */
	public Array<Integer> getJewels(int levelId) {
		Array<Integer> jewels = new Array<Integer>();
		// Each character is one jewel digit, so a stored "13" gives [1, 3]; a level with no entry
		// gives an empty array.
		for (char c : prefs.getString("jewels_" + levelId, "").toCharArray()) {
			jewels.add(c - '0');
		}
		return jewels;
	}

	/**
	 * Adds the newly earned jewels to those kept for the level.
	 */
	public void setJewels(int levelId, Array<Integer> jewels) {
		String earned = prefs.getString("jewels_" + levelId, "");
		for (int jewel : jewels) {
			// '0' + jewel is the character code of the digit, so numbers already stored are
			// skipped; "13" joined with [2, 3] becomes "132".
			if (earned.indexOf('0' + jewel) < 0) earned += jewel;
		}
		prefs.putString("jewels_" + levelId, earned).flush();
	}

	public int getNumJewels() {
		int num = 0;
		// Goes through every stored key, so each level adds at most three, one for each jewel
		// digit in its string.
		for (String key : prefs.get().keySet()) {
			if (key.startsWith("jewels_")) num += prefs.getString(key).length();
		}
		return num;
	}

	public void setLastLevelId(int levelId) {
		save("last_level", levelId);
	}
}
