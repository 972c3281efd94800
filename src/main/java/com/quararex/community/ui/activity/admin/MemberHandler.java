/*
 * Calls refreshList on the main thread whenever any message arrives, which lets MemberListCallback
 * trigger the list update with sendEmptyMessage.
 */
package com.quararex.community.ui.activity.admin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 参与人员加载后刷新列表
 */
class MemberHandler extends Handler {
	private final AdmSignMemberActivity activity;

	MemberHandler(AdmSignMemberActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshList();
	}
}
