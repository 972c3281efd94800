/*
 * Counts recording seconds on VideoRecorderActivity's handler and asks it to stop at the 30-second
 * limit.
 */
package com.midatro.llwimclient.android.media.video;

/**
 * 录制中每秒把时长加一, 到 30 秒(最长时间)时结束录制
 */
class RecordTimeUpdater implements Runnable {
	private static final int MAX_SECONDS = 30;
	final VideoRecorderActivity activity;
	private boolean started = false;

	RecordTimeUpdater(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The first call only schedules the first tick one second later. started is never reset,
		// so each later call counts a second.
		if (!started) {
			started = true;
			activity.handler.postDelayed(this, 1000);
			return;
		}
		if (!activity.recording) {
			return;
		}
		activity.duration++;
		// At 30 seconds no further tick is posted, and the MSG_TIME_UP message ends the recording.
		if (activity.duration >= MAX_SECONDS) {
			activity.handler.sendEmptyMessage(HandlerCallback.MSG_TIME_UP);
		} else {
			activity.handler.postDelayed(this, 1000);
		}
	}
}
