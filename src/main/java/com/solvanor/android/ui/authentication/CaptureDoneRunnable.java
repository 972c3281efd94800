/*
 * Stops and clears the preview activity's detection timer once capture is done; setting it back to
 * null lets a later step 1 create a fresh timer.
 */
package com.solvanor.android.ui.authentication;

/**
 * 拍照完成后停止检测计时
 */
class CaptureDoneRunnable implements Runnable {
	private final PreviewActivity activity;

	CaptureDoneRunnable(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.timer != null) {
			activity.timer.cancel();
			activity.timer = null;
		}
	}
}
