/*
 * Starts playback once the player is ready and sizes the seek bar to the duration in milliseconds.
 * It then runs a one-second loop on the seek bar's message queue that mirrors the current
 * position.
 */
package com.midatro.llwimclient.android.media.video;

import android.media.MediaPlayer;

import com.midatro.llwimclient.DrawableRes;

import java.util.Locale;

/**
 * 准备好后从 showProgress(毫秒)处开始播放, 显示总时长, 每秒更新进度
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
	final ChatVideoPlayActivity activity;
	private final int showProgress;

	PreparedListener(ChatVideoPlayActivity activity, int showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.prepared = true;
		// A zero or negative offset plays from the beginning.
		if (showProgress > 0) {
			mp.seekTo(showProgress);
		}
		mp.start();
		// Seek bar units are milliseconds, which SeekBarListener relies on when it seeks to the
		// progress value.
		activity.seekBar.setMax(mp.getDuration());
		activity.durationText.setText(format(mp.getDuration()));
		activity.playImage.setImageResource(DrawableRes.icon_video_pause);
		activity.seekBar.post(new Runnable() {
			@Override
			public void run() {
				MediaPlayer player = activity.mediaPlayer;
				// The loop reposts only while all these checks pass, so it ends once playback
				// pauses or stops, an error clears prepared, or the player field becomes null.
				if (player != null && activity.prepared && player.isPlaying()) {
					activity.seekBar.setProgress(player.getCurrentPosition());
					activity.positionText.setText(format(player.getCurrentPosition()));
					activity.seekBar.postDelayed(this, 1000);
				}
			}
		});
	}

	/** 毫秒转为 分:秒 */
	static String format(int millis) {
		// Negative values count as zero; 125000 gives 125 seconds, shown as 02:05.
		int seconds = Math.max(millis, 0) / 1000;
		return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
