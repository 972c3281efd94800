/*
 * Calls the details screen's refreshData whenever any message arrives. Binding to the main looper
 * runs that refresh on the UI thread even when the message is sent from another thread.
 */
package com.quararex.community.ui.ActivityShow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 分享成功后刷新转发数
 */
class DetailsHandler extends Handler {
	private final ActivityShowDetailsActivity activity;

	DetailsHandler(ActivityShowDetailsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshData();
	}
}
