/*
 * Writes a picked time range into the activity time field when which is 1, and into the show time
 * field for any other value. Both outcomes clear pickerShowing, and a null result changes no text.
 */
package com.quararex.community.ui.activity.admin;

import com.quararex.community.util.ToastUtil;
import com.quararex.community.view.dialog.AsyncRequestTask;

/**
 * 时间区间选定：1 活动时间，0 活动秀时间
 */
class TimePickedCallback implements AsyncRequestTask.Callback {
	private final AdmAddActivityActivity activity;
	private final int which;

	TimePickedCallback(AdmAddActivityActivity activity, int which) {
		this.activity = activity;
		this.which = which;
	}

	@Override
	public void onSuccess(Object result) {
		activity.pickerShowing = false;
		if (result != null) {
			(which == 1 ? activity.activityTimeText : activity.showTimeText).setText(result.toString());
		}
	}

	@Override
	public void handleException(Exception e) {
		activity.pickerShowing = false;
		ToastUtil.show(activity, "日期选择失败");
	}
}
