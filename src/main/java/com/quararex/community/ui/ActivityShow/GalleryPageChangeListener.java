/*
 * On each page change, stores the selected index in the gallery activity and writes a one-based
 * counter into both counter views. Example: the third of five selected images gives position 2 and
 * the text "3/5". The total is read from the shared selection list each time.
 */
package com.quararex.community.ui.ActivityShow;

import android.support.v4.view.ViewPager;

import com.quararex.community.util.BitmapUtils;

/**
 * 翻页时记下当前页并更新页码
 */
class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
	private final CustomGalleryActivity activity;

	GalleryPageChangeListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		String text = (position + 1) + "/" + BitmapUtils.selectedItems.size();
		activity.pageCounter.setText(text);
		activity.pageCounterAlt.setText(text);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
