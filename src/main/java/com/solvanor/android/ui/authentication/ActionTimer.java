/*
 * Gives the environment check a deadline. Only the end of the countdown matters, so onTick does
 * nothing.
 */
package com.solvanor.android.ui.authentication;

import android.os.CountDownTimer;

import com.drarazo.R;

/**
 * 环境检测的计时：到时仍未拍到人脸，停止检测并让用户重新开始
 */
class ActionTimer extends CountDownTimer {
	private final PreviewActivity activity;

	ActionTimer(PreviewActivity activity, long millis, long interval) {
		super(millis, interval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// The reference is cleared first because this timer has fired and is spent.
		activity.timer = null;
		// If the state reached NEXT in time, nothing happens. Otherwise detection stops, the
		// timeout text is queued, and applyState shows RESTART.
		if (activity.state != PreviewState.NEXT) {
			activity.stopDetect();
			activity.pendingText = activity.getResources().getString(R.string.auth_step_timeout);
			activity.state = PreviewState.RESTART;
			activity.applyState();
		}
	}
}
