/*
 * Negative button of the no-network tip: it dismisses the dialog, then finishes the preview
 * activity, which ends detection.
 */
package com.solvanor.android.ui.authentication;

import android.view.View;

import com.solvanor.android.dialog.TipDialog;

/**
 * 没有网络的提示：不设置则退出检测
 */
class NegativeListener implements View.OnClickListener {
	private final PreviewActivity activity;
	private final TipDialog dialog;

	NegativeListener(PreviewActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
