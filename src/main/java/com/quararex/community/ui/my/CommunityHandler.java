/*
 * Binds the community data on the main thread once the callback posts; the message content is
 * ignored.
 */
package com.quararex.community.ui.my;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 社区成员加载后显示
 */
class CommunityHandler extends Handler {
	private final MyCommunityActivity activity;

	CommunityHandler(MyCommunityActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.bindData();
	}
}
