/*
 * Closes VideoRecorderActivity however the dialog is answered, since confirm and cancel both call
 * finish.
 */
package com.midatro.llwimclient.android.media.video;

import com.midatro.llwimclient.android.view.ConfirmListener;

/**
 * 相机打不开的提示: 确认后关闭页面
 */
class ConfirmDialogListener implements ConfirmListener {
	final VideoRecorderActivity activity;

	ConfirmDialogListener(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.finish();
	}
}
