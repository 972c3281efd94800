/*
 * Sets the title bar text when the tab changes: index 0 shows the introduction title, and any
 * other index shows the activity-show title.
 */
package com.quararex.community.ui.activity;

import com.quararex.community.IdRes;
import com.quararex.community.tab.TabChangeListener;
import com.quararex.community.view.CustomActionBar;

/**
 * 切换标签时更新标题
 */
class IntroduceTabListener implements TabChangeListener {
	private final ActivityIntroduceActivity activity;

	IntroduceTabListener(ActivityIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int index) {
		CustomActionBar title = (CustomActionBar) activity.findViewById(IdRes.title);
		title.setTitleText(index == 0 ? "活动介绍" : "活动秀");
	}
}
