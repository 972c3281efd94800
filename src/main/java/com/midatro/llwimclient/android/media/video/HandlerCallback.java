/*
 * Handles the recorder's two timer messages on its Handler, either updating the time label or
 * ending a recording that is still running.
 */
package com.midatro.llwimclient.android.media.video;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

/**
 * 1: 显示已录制的时间; 2: 到了最长时间, 结束录制
 */
class HandlerCallback implements Handler.Callback {
	static final int MSG_SHOW_TIME = 1;
	static final int MSG_TIME_UP = 2;
	final VideoRecorderActivity activity;

	HandlerCallback(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_SHOW_TIME) {
			// duration counts seconds, e.g. 75 shows as 01:15.
			activity.timeText.setText(String.format(Locale.CHINA, "%02d:%02d", activity.duration / 60,
					activity.duration % 60));
			return true;
		} else if (msg.what == MSG_TIME_UP) {
			if (activity.recording) {
				activity.recording = false;
				activity.onRecordClick();
			}
			return true;
		}
		// Returning false lets the Handler's own handleMessage deal with any other code.
		return false;
	}
}
