/*
 * Receives the picked expiry date and writes its text into the expiry field. Success and failure
 * both clear pickerShowing.
 */
package com.quararex.community.ui.activity.admin;

import com.quararex.community.util.ToastUtil;
import com.quararex.community.view.dialog.AsyncRequestTask;

/**
 * 报名截止日期选定
 */
class ExpiryDatePickedCallback implements AsyncRequestTask.Callback {
	private final AdmAddActivityActivity activity;

	ExpiryDatePickedCallback(AdmAddActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		activity.pickerShowing = false;
		// A null result leaves the current expiry text as it is.
		if (result != null) {
			activity.expiryDateText.setText(result.toString());
		}
	}

	@Override
	public void handleException(Exception e) {
		activity.pickerShowing = false;
		ToastUtil.show(activity, "日期选择失败");
	}
}
