/*
 * Turns any message it receives into a call to showList on the main thread of the sign-up
 * activities screen.
 */
package com.quararex.community.ui.my;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 报名活动加载后显示
 */
class SignUpHandler extends Handler {
	private final MySignUpActivitesActivity activity;

	SignUpHandler(MySignUpActivitesActivity activity) {
		// Bound to the main looper, so showList runs on the UI thread whichever thread sends the
		// message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showList();
	}
}
