/*
 * Result of hide, delete or show from the list. The toast is chosen by the activity's
 * pendingAction, which must be set before the request, and the refresh broadcast then reloads the
 * tabs.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Context;
import android.content.Intent;

import com.quararex.community.http.HttpCallback;
import com.quararex.community.util.ToastUtil;

/**
 * 公告隐藏、显示、删除的结果
 */
class StatusChangeCallback extends HttpCallback {
	private final AnnManagementActivity activity;

	StatusChangeCallback(AnnManagementActivity activity, Context context, boolean showDialog, boolean showToast) {
		super(context, showDialog, showToast);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		switch (activity.pendingAction) {
		case 11:
			ToastUtil.show(activity, "已隐藏");
			break;
		case 12:
			ToastUtil.show(activity, "已删除");
			break;
		case 13:
			ToastUtil.show(activity, "已显示");
			break;
		// Any other action, such as 14, gets no toast but still triggers the refresh.
		default:
			break;
		}
		activity.sendBroadcast(new Intent(RefreshReceiver.ACTION));
	}
}
