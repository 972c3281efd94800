/*
 * Return handler for the cancel dialog: giving up only finishes the preview activity; this
 * listener does no other cleanup.
 */
package com.solvanor.android.ui.authentication;

import com.solvanor.android.dialog.CancelDialog;

/**
 * 放弃认证：关闭检测页
 */
class ReturnListener implements CancelDialog.OnReturnListener {
	private final PreviewActivity activity;

	ReturnListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReturn() {
		activity.finish();
	}
}
