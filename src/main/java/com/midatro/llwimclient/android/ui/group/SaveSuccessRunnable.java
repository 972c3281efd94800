/*
 * Shows a success toast on the description screen and then finishes it, reached through the
 * listener held in the field named activity.
 */
package com.midatro.llwimclient.android.ui.group;

import com.midatro.llwimclient.android.util.ToastUtils;

class SaveSuccessRunnable implements Runnable {
    final IntroduceGroupListener activity;

    SaveSuccessRunnable(IntroduceGroupListener introducelistener)
    {
        this.activity = introducelistener;
    }

	@Override
	public void run() {
		ToastUtils.showToast(activity.activity.context, "修改成功");
		activity.activity.finish();
	}
}
