/*
 * Handles the add-announcement screen's clicks by view id: saving the form as a local draft,
 * opening the deadline picker seeded from the current deadline text, and the camera, gallery and
 * cancel items of the image popup. It reads and writes the owning activity's fields directly.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.quararex.community.IdRes;
import com.quararex.community.db.DraftManager;
import com.quararex.community.entity.Annoucement;
import com.quararex.community.util.DateUtils;
import com.quararex.community.util.ToastUtil;

/**
 * 新增公告界面的点击：存草稿、选截止日期、选图弹出层
 */
class AnnAddClickListener implements View.OnClickListener {
	private final AnnManagementAddActivity activity;

	AnnAddClickListener(AnnManagementAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.tv_drafts) {
			saveDraft();
		} else if (id == IdRes.rel_time) {
			// Only text that splits into exactly three hyphen-separated parts seeds the picker's
			// year, month and day; otherwise the picker keeps its earlier values.
			String[] date = activity.timeText.getText().toString().split("-");
			if (date.length == 3) {
				activity.pickerYear = date[0];
				activity.pickerMonth = date[1];
				activity.pickerDay = date[2];
			}
			activity.runAsyncTask();
		} else if (id == IdRes.item_popupwindows_camera) {
			activity.popupWindow.dismiss();
			activity.openCamera();
		} else if (id == IdRes.item_popupwindows_Photo) {
			activity.popupWindow.dismiss();
			// The gallery pick comes back to the activity's onActivityResult with request code 2.
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
		} else if (id == IdRes.item_popupwindows_cancel) {
			activity.popupWindow.dismiss();
		}
	}

	private void saveDraft() {
		String title = activity.titleEdit.getText().toString();
		// A blank or whitespace-only title blocks saving, but the untrimmed title is what gets
		// stored.
		if (title.trim().length() == 0) {
			ToastUtil.show(activity, "请输入公告标题");
			return;
		}
		Annoucement draft = new Annoucement();
		draft.setTitle(title);
		draft.setContent(activity.contentEdit.getText().toString());
		draft.setCreateName(activity.nameEdit.getText().toString());
		draft.setCreatePhone(activity.phoneEdit.getText().toString());
		draft.setExpiredTime(DateUtils.toMillis(activity.timeText.getText().toString(), "yyyy-MM-dd HH:mm:ss"));
		draft.setIsTop(activity.isTop);
		// Keeps whatever image the activity's announcement already holds.
		draft.setPhotoURL(activity.announcement.getPhotoURL());
		DraftManager.getInstance(activity).save(draft);
		ToastUtil.show(activity, "已保存到草稿箱");
	}
}
