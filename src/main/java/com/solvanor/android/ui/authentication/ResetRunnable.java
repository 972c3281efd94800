/*
 * When detection restarts, puts the preview tip text back to the activity's shared static status
 * message.
 */
package com.solvanor.android.ui.authentication;

/**
 * 重新检测时显示第一步的提示
 */
class ResetRunnable implements Runnable {
	private final PreviewActivity activity;

	ResetRunnable(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tipText.setText(PreviewActivity.statusMessage);
	}
}
