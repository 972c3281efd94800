/*
 * Routes clicks on the add-activity screen by view id to AdmAddActivityActivity. The time and
 * expiry rows open pickers. The popup items take a photo, pick from the gallery or cancel. The
 * exit dialog buttons either finish the screen or just close the dialog.
 */
package com.quararex.community.ui.activity.admin;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.quararex.community.IdRes;

/**
 * 新建活动界面的点击：时间选择、选图弹出层、退出确认框
 */
class ActivityClickListener implements View.OnClickListener {
	private final AdmAddActivityActivity activity;

	ActivityClickListener(AdmAddActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.rel_activity_time) {
			// 1 selects the activity time range and 0 the show time range, matching
			// TimePickedCallback.
			activity.showTimePicker(1);
		} else if (id == IdRes.rel_activityshow_time) {
			activity.showTimePicker(0);
		} else if (id == IdRes.rel_expiry_date) {
			activity.showExpiryDatePicker();
		} else if (id == IdRes.item_popupwindows_camera) {
			activity.imagePopup.dismiss();
			activity.openCamera();
		} else if (id == IdRes.item_popupwindows_Photo) {
			activity.imagePopup.dismiss();
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
		} else if (id == IdRes.item_popupwindows_cancel) {
			activity.imagePopup.dismiss();
		} else if (id == IdRes.tv_dialog_confirm) {
			activity.dismissExitDialog();
			activity.finish();
		} else if (id == IdRes.tv_dialog_cancel) {
			activity.dismissExitDialog();
		}
	}
}
