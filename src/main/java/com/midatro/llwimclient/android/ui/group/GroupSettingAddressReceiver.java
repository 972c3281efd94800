package com.midatro.llwimclient.android.ui.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 群信息变化广播接受者，页面在前台时刷新群成员
 */
class GroupSettingAddressReceiver extends BroadcastReceiver {
	final GroupSettingActivity activity;
	
	GroupSettingAddressReceiver(GroupSettingActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts received while paused are dropped. onResume reloads anyway, so no change is
		// missed.
		if (activity.pageIsFront) {
			activity.getGroupContactData();
		}
	}
}
