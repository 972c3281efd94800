/*
 * Plays one local audio file at a time through a single MediaPlayer owned by a lazily created
 * singleton. play() first tears down any previous player, and both completion and any failure
 * release the player. Once playback ends, player is null and isPlaying() returns false.
 */
package com.midatro.llwimclient.android.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 语音播放(同时只放一段)
 */
public class AudioPlayerManager {
	private static AudioPlayerManager instance;
	private MediaPlayer player;
	/** 离开页面后是否继续播放 */
	private final boolean backgroundPlay = false;

	private AudioPlayerManager() {
	}

	public static synchronized AudioPlayerManager getInstance(Context context) {
		if (instance == null) {
			instance = new AudioPlayerManager();
		}
		return instance;
	}

	/** 播放本地文件, 正在放别的时先停下 */
	public void play(String path) {
		// Releasing the old player first keeps at most one MediaPlayer alive.
		stop();
		try {
			player = new MediaPlayer();
			player.setDataSource(path);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stop();
				}
			});
			// prepare() is synchronous and blocks the calling thread until the file is ready to
			// play.
			player.prepare();
			player.start();
		} catch (Exception e) {
			LogUtils2.log("AudioPlayerManager", "播放失败：" + e);
			stop();
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public boolean isBackgroundPlay() {
		return backgroundPlay;
	}

	public void stop() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			// Cleared so that isPlaying() and later stop() calls see that no player exists.
			player = null;
		}
	}
}
