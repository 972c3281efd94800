/*
 * Calls the details screen's refreshData once a forward from the popup menu reports completion, so
 * that screen can reload its data.
 */
package com.quararex.community.ui.ActivityShow;

import com.quararex.community.util.PopupUtil;

/**
 * 转发菜单：转发到社区
 */
class ForwardCallback implements PopupUtil.ForwardListener {
	private final ActivityShowDetailsActivity activity;

	ForwardCallback(ActivityShowDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onForward() {
		activity.refreshData();
	}
}
