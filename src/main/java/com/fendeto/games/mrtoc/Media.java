/*
 * Sorts the loaded assets into two lookup tables by name. Every Sound in the manager is keyed by
 * its bare file name. The four music tracks are fetched by fixed paths, so those files must
 * already be loaded when this is built. The play and stop methods then look up the name and act on
 * it.
 */
package com.fendeto.games.mrtoc;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the music and sounds that MrToc loads, by name: a sound by its file name without folder and
 * extension, music as intro, level, completed or underwater.
 */
public class Media {

	private Map<String, Sound> sounds = new HashMap<String, Sound>();
	private Map<String, Music> musics = new HashMap<String, Music>();

	public Media(AssetManager manager) {
		for (String file : manager.getAssetNames()) {
			// Cuts off the folder and the extension, so "sounds/coin.ogg" becomes "coin"; a path
			// with no slash keeps its name from the first character on.
			String name = file.substring(file.lastIndexOf('/') + 1, file.lastIndexOf('.'));
			// Only Sound assets are collected here; the music is added below by fixed paths.
			if (manager.getAssetType(file) == Sound.class) {
				sounds.put(name, manager.get(file, Sound.class));
			}
		}
		musics.put("intro", manager.get("music/intro_music.ogg", Music.class));
		musics.put("level", manager.get("music/level_music.ogg", Music.class));
		musics.put("completed", manager.get("music/level_completed_music.ogg", Music.class));
		musics.put("underwater", manager.get("music/underwater.mp3", Music.class));
	}

	public void playMusic(String name, boolean loop) {
		Music music = musics.get(name);
		music.setLooping(loop);
		// The looping flag is always updated, but a track that is already playing is not started
		// again.
		if (!music.isPlaying()) music.play();
	}

	public void stopMusic(String name) {
		musics.get(name).stop();
	}

	public void stopAllMusic() {
		for (Music music : musics.values()) {
			music.stop();
		}
	}

	public void playSound(String name) {
		// The name must match a loaded sound file, or no sound is found to play.
		sounds.get(name).play();
	}
}
