/*
 * Toggles the filter panel from the title bar's right text. When the panel is visible it passes 1
 * with a down arrow to updateActionBar; otherwise it passes 0 with an up arrow.
 */
package com.quararex.community.ui.activity;

import android.view.View;

import com.quararex.community.DrawableRes;
import com.quararex.community.view.RightTextClickListener;

/**
 * 标题栏"筛选"：打开或收起筛选视图
 */
class FilterClickListener implements RightTextClickListener {
	private final CommunityActivityActivity activity;

	FilterClickListener(CommunityActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightTextClick() {
		if (activity.filterView.getVisibility() == View.VISIBLE) {
			activity.updateActionBar(1, DrawableRes.sns_icon_arrow_down);
		} else {
			activity.updateActionBar(0, DrawableRes.sns_icon_arrow_up);
		}
	}
}
