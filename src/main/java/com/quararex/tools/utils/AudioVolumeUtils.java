/*
 * Sets the music stream to a fraction of its maximum volume index, and does nothing when the audio
 * service is unavailable.
 */
package com.quararex.tools.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量设置
 */
public class AudioVolumeUtils {

	/** 把媒体音量设为最大音量的percent（0~1） */
	public static void setVolume(Context context, float percent) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am == null) {
			return;
		}
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// percent is clamped to 0..1 before scaling: with max 15, 0.5 gives 7.5, which rounds to
		// 8, and 1.3 gives 15.
		int volume = Math.round(max * Math.max(0f, Math.min(1f, percent)));
		// Flags 0 changes the volume without showing the system volume UI.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}
}
