/*
 * Dismisses the picker popup on a click of the view it is attached to, with the same effect as the
 * cancel listener.
 */
package com.quararex.community.ui.ActivityShow;

import android.view.View;

/**
 * 关闭选图弹出层
 */
class PopupRootClickListener implements View.OnClickListener {
	private final UploadImagesActivity activity;

	PopupRootClickListener(UploadImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
