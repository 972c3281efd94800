/*
 * Positive button of the no-network tip: it dismisses the dialog and opens the system wireless
 * settings screen. The preview activity is not finished, so the user can come back to it.
 */
package com.solvanor.android.ui.authentication;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.solvanor.android.dialog.TipDialog;

/**
 * 没有网络的提示：去设置网络
 */
class PositiveListener implements View.OnClickListener {
	private final PreviewActivity activity;
	private final TipDialog dialog;

	PositiveListener(PreviewActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
