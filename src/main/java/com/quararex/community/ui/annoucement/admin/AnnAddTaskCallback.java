/*
 * Receives the deadline picker's outcome. Both paths set idle back so the picker can open again,
 * and the text of a non-null result becomes the shown deadline.
 */
package com.quararex.community.ui.annoucement.admin;

import com.quararex.community.util.ToastUtil;
import com.quararex.community.view.dialog.AsyncRequestTask;

/**
 * 截止日期选定
 */
class AnnAddTaskCallback implements AsyncRequestTask.Callback {
	private final AnnManagementAddActivity activity;

	AnnAddTaskCallback(AnnManagementAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		activity.idle = true;
		if (result != null) {
			activity.timeText.setText(result.toString());
		}
	}

	@Override
	public void handleException(Exception e) {
		activity.idle = true;
		ToastUtil.show(activity, "日期选择失败");
	}
}
