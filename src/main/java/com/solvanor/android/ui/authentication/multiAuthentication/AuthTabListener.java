/*
 * Tab change listener: stores the newly shown tab index on the multi-authentication activity as
 * currentIndex.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import com.quararex.community.tab.TabChangeListener;

/**
 * 记下当前显示的标签
 */
class AuthTabListener implements TabChangeListener {
	private final MultiAuthenticationActivity activity;

	AuthTabListener(MultiAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int index) {
		activity.currentIndex = index;
	}
}
