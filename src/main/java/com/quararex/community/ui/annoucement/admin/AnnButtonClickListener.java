/*
 * Forwards list row button actions, with their tab status and position, to the management
 * activity; draft deletion keeps the interface's no-op default.
 */
package com.quararex.community.ui.annoucement.admin;

/**
 * 公告列表按钮交给公告管理处理
 */
class AnnButtonClickListener implements AdapterListener {
	private final AnnManagementActivity activity;

	AnnButtonClickListener(AnnManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int status, int action, int position) {
		activity.handleItemClick(status, action, position);
	}
}
