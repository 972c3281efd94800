/*
 * Countdown that does nothing on each tick; when it ends, it shows the first action from the
 * activity's action list and turns frame detection back on.
 */
package com.solvanor.android.ui.authentication;

import android.os.CountDownTimer;

import java.util.List;

/**
 * 认证前的倒计时，结束后开始检测并提示第一个动作
 */
class CheckTimer extends CountDownTimer {
	private final AuthenticationActivity activity;

	CheckTimer(AuthenticationActivity activity, long millis, long interval) {
		super(millis, interval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// If the activity is closing or its text animator is gone, nothing happens, so detection
		// stays off.
		if (activity.isFinishing() || activity.textAnimator == null) {
			return;
		}
		List<Integer> actions = activity.getActionList();
		if (actions != null && !actions.isEmpty()) {
			activity.textAnimator.showAction(actions.get(0));
		}
		activity.setDetectEnabled(true);
	}
}
