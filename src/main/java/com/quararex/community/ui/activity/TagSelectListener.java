/*
 * Applies a chosen tag and status option. It stores them on the loading fragment, has the activity
 * reload, then passes 1 with a down arrow to updateActionBar.
 */
package com.quararex.community.ui.activity;

import com.quararex.community.DrawableRes;
import com.quararex.community.entity.ActivityTag;
import com.quararex.community.view.FilterView;

/**
 * 选中筛选条件后重新加载并收起筛选
 */
class TagSelectListener implements FilterView.OnFilterListener {
	private final CommunityActivityActivity activity;

	TagSelectListener(CommunityActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFilter(ActivityTag tag, int option) {
		activity.loadingFragment.setFilter(tag, option);
		activity.resetLoading();
		activity.updateActionBar(1, DrawableRes.sns_icon_arrow_down);
	}
}
