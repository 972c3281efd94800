/*
 * Main-thread handler: message 0 shows action 0 on the text animator and starts the pre-check
 * countdown, unless the activity is finishing; any other message is ignored.
 */
package com.solvanor.android.ui.authentication;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 摄像头打开后（消息 0）开始认证前的倒计时
 */
class UiHandler extends Handler {
	private final AuthenticationActivity activity;

	UiHandler(AuthenticationActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && !activity.isFinishing()) {
			activity.textAnimator.showAction(0);
			activity.countDownTimer.start();
		}
	}
}
