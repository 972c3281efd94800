/*
 * Rebinds the member list on the main thread when the callback posts; the message content is
 * ignored.
 */
package com.quararex.community.ui.my;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 成员加载后刷新列表
 */
class MemberHandler extends Handler {
	private final MyCommunityMemberActivity activity;

	MemberHandler(MyCommunityMemberActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.bindData();
	}
}
