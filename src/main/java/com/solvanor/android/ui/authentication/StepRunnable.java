/*
 * Sets the preview tip text for one detection step, chosen by the step number; only step 1 also
 * starts the timeout timer.
 */
package com.solvanor.android.ui.authentication;

import com.drarazo.R;

/**
 * 环境检测每一步的提示；第一步起开始计时，超时未拍到人脸则让用户重试
 */
class StepRunnable implements Runnable {
	private final PreviewActivity activity;
	private final int step;

	StepRunnable(PreviewActivity activity, int step) {
		this.activity = activity;
		this.step = step;
	}

	@Override
	public void run() {
		switch (step) {
		case 1:
			activity.tipText.setText(R.string.auth_step_light);
			// The null check stops a repeated step 1 from starting a second timer; the timer runs
			// 6000 ms and ticks every 1000 ms.
			if (activity.timer == null) {
				activity.timer = new ActionTimer(activity, 6 * 1000, 1000);
				activity.timer.start();
			}
			break;
		case 2:
			activity.tipText.setText(R.string.auth_step_face);
			break;
		default:
			activity.tipText.setText(R.string.auth_step_hold);
			break;
		}
	}
}
