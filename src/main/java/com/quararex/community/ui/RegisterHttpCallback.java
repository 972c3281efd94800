/*
 * Handles a successful registration reply: runs the base success handling, shows a toast, sets
 * RESULT_OK for the caller and closes the screen. The constructor passes its dialog, toast and
 * load view arguments straight to the base callback.
 */
package com.quararex.community.ui;

import android.app.Activity;
import android.content.Context;

import com.quararex.community.http.CustomLoadView;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.util.ToastUtil;

/**
 * 报名结果：成功后提示并关闭报名界面
 */
class RegisterHttpCallback extends HttpCallback {
	private final RegisterActivity activity;

	RegisterHttpCallback(RegisterActivity activity, Context context, boolean showDialog, boolean showToast,
			CustomLoadView loadView) {
		super(context, showDialog, showToast, loadView);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		super.responseTrue();
		ToastUtil.showToast(activity, "报名成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
