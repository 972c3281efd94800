/*
 * Delayed retry step: unless the activity is finishing, a new AuthenticationStart fetches the
 * active state and moves to the page that matches it.
 */
package com.solvanor.android.ui.authentication;

/**
 * 重新认证：按服务器的认证状态进入下一步（重新采集，或次数用完后看结果）
 */
class DelayedRunnable implements Runnable {
	private final AuthenticationActivity activity;

	DelayedRunnable(AuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			new AuthenticationStart(activity, AuthenticationActivity.TAG, true).getActiveState(AuthenticationStart.FLAG_TURN_TO_PAGE);
		}
	}
}
