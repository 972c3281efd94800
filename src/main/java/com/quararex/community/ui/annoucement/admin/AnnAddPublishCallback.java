/*
 * Handles the publish request for a new announcement. On success it toasts, broadcasts the refresh
 * action so the management list reloads, returns RESULT_OK and closes.
 */
package com.quararex.community.ui.annoucement.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quararex.community.http.HttpCallback;
import com.quararex.community.util.ToastUtil;

/**
 * 发布公告结果：成功后通知公告管理刷新并关闭
 */
class AnnAddPublishCallback extends HttpCallback {
	private final AnnManagementAddActivity activity;

	AnnAddPublishCallback(AnnManagementAddActivity activity, Context context, boolean showDialog, boolean showToast) {
		super(context, showDialog, showToast);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		ToastUtil.show(activity, "发布成功");
		activity.sendBroadcast(new Intent(RefreshReceiver.ACTION));
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFinish() {
		// Clearing the flag here, whatever the outcome, lets the user submit again.
		activity.submitting = false;
	}
}
