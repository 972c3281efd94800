/*
 * Reloads the management lists with loadData(-1) whenever the ACTION broadcast arrives.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 公告有变化时重新加载全部标签页
 */
class RefreshReceiver extends BroadcastReceiver {
	/**
	 * Callbacks in this package send it after publishing, status changes and deletion.
	 */
	static final String ACTION = "action.refreshFriend";
	private final AnnManagementActivity activity;

	RefreshReceiver(AnnManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadData(-1);
	}
}
