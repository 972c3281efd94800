/*
 * Dismisses the picker popup first, then calls the upload screen's openCamera, so the popup is
 * closed when the camera flow starts.
 */
package com.quararex.community.ui.ActivityShow;

import android.view.View;

/**
 * 拍照
 */
class PopupCameraClickListener implements View.OnClickListener {
	private final UploadImagesActivity activity;

	PopupCameraClickListener(UploadImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.openCamera();
	}
}
