/*
 * Toggles the gallery's top bar between visible and gone on each image tap. This happens only when
 * StringUtil reports the intent's "flag" extra as empty; otherwise taps do nothing.
 */
package com.quararex.community.ui.ActivityShow;

import android.view.View;

import com.quararex.community.util.StringUtil;

/**
 * 点击图片显示或隐藏顶部栏（以 flag 打开的浏览页没有顶部栏）
 */
class GalleryImageClickListener implements View.OnClickListener {
	private final CustomGalleryActivity activity;

	GalleryImageClickListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (StringUtil.isEmpty(activity.getIntent().getStringExtra("flag"))) {
			activity.headView.setVisibility(activity.headView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}
}
