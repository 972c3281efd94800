/*
 * Runs after the add-activity request succeeds. It shows a toast and sets RESULT_OK, so the screen
 * that started this one can tell an activity was published, then finishes.
 */
package com.quararex.community.ui.activity.admin;

import android.app.Activity;
import android.content.Context;

import com.quararex.community.http.HttpCallback;
import com.quararex.community.util.ToastUtil;

/**
 * 发布活动结果：成功后关闭
 */
class AddActivityRequestCallback extends HttpCallback {
	private final AdmAddActivityActivity activity;

	AddActivityRequestCallback(AdmAddActivityActivity activity, Context context, boolean showDialog, boolean showToast) {
		super(context, showDialog, showToast);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		ToastUtil.show(activity, "活动发布成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
