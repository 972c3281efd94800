/*
 * Colours a row's image view while its picture loads or after a load fails, and clears that colour
 * once the bitmap arrives.
 */
package com.quararex.community.ui.activity.admin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quararex.community.IdRes;
import com.quararex.community.adapter.ViewHolder;

/**
 * 活动图片加载中或失败时以占位色显示
 */
class ActivityImageCallback extends SimpleImageLoadingListener {
	private final AdmActivityMangerActivity activity;
	private final ViewHolder holder;
	private final int position;

	ActivityImageCallback(AdmActivityMangerActivity activity, ViewHolder holder, int position) {
		this.activity = activity;
		this.holder = holder;
		this.position = position;
	}

	private void placeholder() {
		// The row position is mapped through positions to an index into bgColors. That gives a
		// colour resource id, which is then resolved to a colour.
		int color = activity.bgColors[activity.positions.get(position)];
		holder.getView(IdRes.iv_image).setBackgroundColor(activity.getResources().getColor(color));
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		placeholder();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		placeholder();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Setting the background to transparent keeps the placeholder colour from staying behind
		// the loaded picture.
		view.setBackgroundColor(Color.TRANSPARENT);
	}
}
