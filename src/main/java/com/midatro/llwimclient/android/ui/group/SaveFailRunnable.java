/*
 * Shows the save-failure toast on the description screen, reached through the listener held in the
 * field named activity.
 */
package com.midatro.llwimclient.android.ui.group;

import com.midatro.llwimclient.android.util.ToastUtils;

class SaveFailRunnable implements Runnable {
    final IntroduceGroupListener activity;

    SaveFailRunnable(IntroduceGroupListener introducelistener)
    {
        this.activity = introducelistener;
    }

	@Override
	public void run() {
		ToastUtils.showToast(activity.activity.context, "修改失败，请重试");
	}
}
