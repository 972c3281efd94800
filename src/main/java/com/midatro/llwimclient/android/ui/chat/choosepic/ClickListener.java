/*
 * Toggles a grid cell's selection when its image is tapped, editing the adapter's shared selection
 * list and counter. In multi-select mode it adds or removes the bound entity and caps the
 * selection at 9; in single-select mode it replaces the selection and asks the adapter to redraw.
 * The adapter reuses one listener per cell and rebinds its item and mark button before each use.
 */
package com.midatro.llwimclient.android.ui.chat.choosepic;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.android.entity.ImageWallEntity;
import com.midatro.llwimclient.android.util.ToastUtils;

import java.io.File;

// 设置点击事件
class ClickListener implements View.OnClickListener {

	private ImageButton imageselect;
	private ImageWallEntity item;
	final PhotoAdapter adapter;

	ClickListener(PhotoAdapter photoadapter) {
		adapter = photoadapter;
	}

	public void setImage(ImageButton imageselect) {
		this.imageselect = imageselect;
	}

	public void setItem(ImageWallEntity item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {

		ImageView selectimage = (ImageView) v;
		if (adapter.isMultiSelect) {
			if (adapter.mSelectedImage.contains(item)) {
				// The counter is only decremented while positive, so it never drops below zero
				// here.
				if (adapter.selectImageCount > 0) {
					adapter.selectImageCount = adapter.selectImageCount - 1;
				}
				adapter.mSelectedImage.remove(item);
				imageselect.setImageResource(DrawableRes.checkedago);
				selectimage.setColorFilter(null);
			} else {
				// The counter is raised before the limit test: with 9 already chosen it becomes
				// 10, fails the test and is set back to 9 below.
				adapter.selectImageCount = adapter.selectImageCount + 1;
				if (adapter.selectImageCount <= 9) {
					// videos larger than 10 MB are rejected
					if (1 == item.getType()) {
						File file = new File(item.getFilePath());
						long fileS = file.length();
						// The limit is 10,485,760 bytes; a larger video undoes the increment made
						// above before returning.
						if (fileS > 1024 * 1024 * 10) {
							adapter.selectImageCount--;
							ToastUtils.showToast(adapter.context, "发送的视频最大不能超过10M");
							return;
						}
					}
					adapter.mSelectedImage.add(item);
					imageselect.setImageResource(DrawableRes.checked);
					selectimage.setColorFilter(Color.parseColor("#77000000"));
				} else {
					ToastUtils.showToast(adapter.context, "最多选择9个照片或视频");
					adapter.selectImageCount = 9;
					return;
				}
			}
		} else {
			adapter.mSelectedImage.clear();
			adapter.mSelectedImage.add(item);
			adapter.notifyDataSetChanged();
		}
	}
}
