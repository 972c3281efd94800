/*
 * Lets the user scrub a video: the label follows the drag, and the player seeks once on release.
 */
package com.midatro.llwimclient.android.media.video;

import android.widget.SeekBar;

/**
 * 拖动进度条跳到该处播放
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ChatVideoPlayActivity activity;

	SeekBarListener(ChatVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags update the label here; during playback, the loop in PreparedListener
		// sets it.
		if (fromUser) {
			activity.positionText.setText(PreparedListener.format(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeking is skipped until the player is prepared, and again after an error clears the
		// flag.
		if (activity.mediaPlayer != null && activity.prepared) {
			activity.mediaPlayer.seekTo(seekBar.getProgress());
		}
	}
}
