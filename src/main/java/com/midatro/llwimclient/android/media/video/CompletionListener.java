/*
 * When playback ends, shows the play icon, fills the seek bar to its maximum and copies the
 * total-time text into the position label, so both read e.g. 00:30.
 */
package com.midatro.llwimclient.android.media.video;

import android.media.MediaPlayer;

import com.midatro.llwimclient.DrawableRes;

/**
 * 播放完后显示播放按钮, 进度停在末尾
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
	final ChatVideoPlayActivity activity;

	CompletionListener(ChatVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playImage.setImageResource(DrawableRes.icon_video_play);
		activity.seekBar.setProgress(activity.seekBar.getMax());
		activity.positionText.setText(activity.durationText.getText());
	}
}
