/*
 * Posts a time-label refresh each second while the recorder's recording flag is set; once the flag
 * is cleared, the loop stops rescheduling itself.
 */
package com.midatro.llwimclient.android.media.video;

/**
 * 录制中每秒刷新显示的时间
 */
class RecordTimerRunnable implements Runnable {
	final VideoRecorderActivity activity;

	RecordTimerRunnable(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.recording) {
			activity.handler.sendEmptyMessage(HandlerCallback.MSG_SHOW_TIME);
			activity.handler.postDelayed(this, 1000);
		}
	}
}
