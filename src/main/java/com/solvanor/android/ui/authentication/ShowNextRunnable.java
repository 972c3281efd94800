/*
 * Posted after a face is captured; calls the activity's applyState unless the activity is already
 * finishing.
 */
package com.solvanor.android.ui.authentication;

/**
 * 拍到人脸一秒后进入识别页
 */
class ShowNextRunnable implements Runnable {
	private final PreviewActivity activity;

	ShowNextRunnable(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.applyState();
		}
	}
}
