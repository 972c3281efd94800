/*
 * Handles taps on the upload grid. The cell whose index equals the selection size is the add cell,
 * and tapping it opens the image source popup. Any other tap opens the gallery at that image. With
 * 9 images selected there is no add cell, so every tap opens the gallery.
 */
package com.quararex.community.ui.ActivityShow;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.quararex.community.AnimRes;
import com.quararex.community.util.BitmapUtils;

/**
 * 点添加格弹出选图，点已选图片打开浏览（可删除）
 */
class UploadGridItemClickListener implements AdapterView.OnItemClickListener {
	private final UploadImagesActivity activity;

	UploadGridItemClickListener(UploadImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == BitmapUtils.selectedItems.size()) {
			// getInputStatus hides an open soft keyboard and returns true. In that case this tap
			// only closes the keyboard and the popup is not shown.
			if (!activity.getInputStatus()) {
				activity.popupWindow_view.startAnimation(AnimationUtils.loadAnimation(activity, AnimRes.sns_activity_translate_in));
				activity.popupWindow.showAtLocation(activity.root, Gravity.BOTTOM, 0, 0);
			}
		} else {
			Intent intent = new Intent(activity, CustomGalleryActivity.class);
			// The index is sent twice: as a string under "position" and as an int under "ID".
			intent.putExtra("position", String.valueOf(position));
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}
	}
}
