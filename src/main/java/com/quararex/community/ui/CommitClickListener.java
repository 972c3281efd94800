/*
 * Forwards a click to the registration screen's onClick as if the commit button itself had been
 * clicked, passing that button found by its id.
 */
package com.quararex.community.ui;

import android.view.View;

import com.quararex.community.IdRes;

/**
 * 提交报名：按钮内部布局收到点击，交给界面按提交按钮处理
 */
class CommitClickListener implements View.OnClickListener {
	private final RegisterActivity activity;

	CommitClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(activity.findViewById(IdRes.btn_commit));
	}
}
