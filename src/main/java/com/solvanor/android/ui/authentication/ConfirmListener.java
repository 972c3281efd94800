/*
 * Confirm handler for the success dialog: it marks the activity as finished, then opens the
 * success page and closes the current activity.
 */
package com.solvanor.android.ui.authentication;

import com.solvanor.android.dialog.ConfirmDialog;

/**
 * 认证成功框的确定：进入认证成功页
 */
class ConfirmListener implements ConfirmDialog.OnConfirmListener {
	private final AuthenticationActivity activity;

	ConfirmListener(AuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finished = true;
		activity.openActivityAndFinish(AuthenticationVerifySuccessActivity.class, null);
	}
}
