/*
 * Rewrites the pager indicator on each page change, using a string resource filled with the
 * one-based position and the adapter's page count. Example: position 0 of 4 pages passes 1 and 4
 * into the format.
 */
package com.quararex.community.ui.ActivityShow;

import android.support.v4.view.ViewPager;

import com.quararex.community.R;

/**
 * 翻页时更新页码
 */
class PagersPageChangeListener implements ViewPager.OnPageChangeListener {
	private final CustomPagersActivity activity;

	PagersPageChangeListener(CustomPagersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.indicator.setText(activity.getString(R.string.viewpager_indicator, position + 1,
				activity.pager.getAdapter().getCount()));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
