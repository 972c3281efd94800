/*
 * Confirm handler for the failure dialog: it adds one to the activity's retry count, then asks the
 * activity to schedule the next attempt.
 */
package com.solvanor.android.ui.authentication;

import com.solvanor.android.dialog.ConfirmDialog;

/**
 * 认证失败框的“继续拍摄”：稍后重新开始认证
 */
class CancelListener implements ConfirmDialog.OnConfirmListener {
	private final AuthenticationActivity activity;

	CancelListener(AuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.retryCount++;
		activity.scheduleNext();
	}
}
