/*
 * Result of republishing from the detail screen. On success it toasts, broadcasts the refresh
 * action so the management tabs reload, and closes the detail screen. Failures are left to the
 * base class.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Context;
import android.content.Intent;

import com.quararex.community.http.HttpCallback;
import com.quararex.community.util.ToastUtil;

/**
 * 重新发布公告的结果
 */
class AnnDetailPublishCallback extends HttpCallback {
	private final AnnManagementDetailActivity activity;

	AnnDetailPublishCallback(AnnManagementDetailActivity activity, Context context, boolean showDialog,
			boolean showToast) {
		super(context, showDialog, showToast);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		ToastUtil.show(activity, "发布成功");
		activity.sendBroadcast(new Intent(RefreshReceiver.ACTION));
		activity.finish();
	}
}
