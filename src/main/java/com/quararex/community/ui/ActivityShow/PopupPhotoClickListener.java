/*
 * Dismisses the picker popup and opens the system image picker on external media. The picked image
 * returns to the upload screen's onActivityResult, matched by the request code.
 */
package com.quararex.community.ui.ActivityShow;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 从相册选择（请求码 2）
 */
class PopupPhotoClickListener implements View.OnClickListener {
	private final UploadImagesActivity activity;

	PopupPhotoClickListener(UploadImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 2);
	}
}
