/*
 * Mirrors the switch into supportShow as 1 or 0, and shows or removes the activity-show section to
 * match.
 */
package com.quararex.community.ui.activity.admin;

import android.view.View;

import com.quararex.community.view.SwitchButton;

/**
 * 是否开启活动秀
 */
class ShowSwitchListener implements SwitchButton.OnChangeListener {
	private final AdmAddActivityActivity activity;

	ShowSwitchListener(AdmAddActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(SwitchButton sb, boolean state) {
		activity.supportShow = state ? 1 : 0;
		activity.showParentLayout.setVisibility(state ? View.VISIBLE : View.GONE);
	}
}
