/*
 * On a playback error, logs the codes, clears prepared so the progress loop and seeking stop, and
 * shows a toast. Returning true marks the error as handled, so MediaPlayer skips its completion
 * callback.
 */
package com.midatro.llwimclient.android.media.video;

import android.media.MediaPlayer;

import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.ToastUtils;

/**
 * 播放出错时提示
 */
class ErrorListener implements MediaPlayer.OnErrorListener {
	final ChatVideoPlayActivity activity;

	ErrorListener(ChatVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtils2.i(ChatVideoPlayActivity.TAG, "====播放出错====>" + what + "," + extra);
		activity.prepared = false;
		ToastUtils.showShort(activity, "视频无法播放");
		return true;
	}
}
