/*
 * Stores the top-pin switch state on the activity as 1 when on and 0 when off, for later saving or
 * publishing.
 */
package com.quararex.community.ui.annoucement.admin;

import com.quararex.community.view.SwitchButton;

/**
 * 是否置顶
 */
class AnnAddOverheadChangeListener implements SwitchButton.OnChangeListener {
	private final AnnManagementAddActivity activity;

	AnnAddOverheadChangeListener(AnnManagementAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(SwitchButton sb, boolean state) {
		activity.isTop = state ? 1 : 0;
	}
}
