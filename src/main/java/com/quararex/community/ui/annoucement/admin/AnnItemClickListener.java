/*
 * Opens a tapped announcement through handleItemClick with action 15.
 */
package com.quararex.community.ui.annoucement.admin;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击公告查看详情（底部加载提示不算）
 */
class AnnItemClickListener implements AdapterView.OnItemClickListener {
	private final AnnManagementActivity activity;

	AnnItemClickListener(AnnManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the current tab's items belong to the footer, so with 10 items, position
		// 10 is ignored.
		if (position < activity.itemsByStatus.get(activity.currentStatus + "").size()) {
			activity.handleItemClick(activity.currentStatus, 15, position);
		}
	}
}
