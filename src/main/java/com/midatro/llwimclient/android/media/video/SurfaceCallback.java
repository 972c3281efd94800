/*
 * Starts video playback as soon as the drawing surface exists: surfaceCreated has the activity set
 * up its media player and then start from position 0, while size changes and destruction do
 * nothing here.
 */
package com.midatro.llwimclient.android.media.video;

import android.view.SurfaceHolder;

/**
 * 画面准备好后开始播放
 */
class SurfaceCallback implements SurfaceHolder.Callback {
	final ChatVideoPlayActivity activity;

	SurfaceCallback(ChatVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		activity.initMediaPlayer();
		activity.startPlayback(0);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
