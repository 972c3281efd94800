/*
 * Runs showActivities on the main thread whenever a callback posts a message; the message content
 * is ignored.
 */
package com.quararex.community.ui.my;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 活动秀加载后显示列表
 */
class ActivityShowHandler extends Handler {
	private final MyActivityShowActivity activity;

	ActivityShowHandler(MyActivityShowActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showActivities();
	}
}
