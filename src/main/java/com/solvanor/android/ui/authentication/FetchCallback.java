/*
 * Receives the answer to the result query. The data map sets the activity's state. The success,
 * rejection and error paths all end in one shared step, which hides loading, reports the check
 * count and shows the result dialog.
 */
package com.solvanor.android.ui.authentication;

import android.content.Context;

import com.quararex.tools.utils.StringUtils;
import com.solvanor.android.net.RequestCallback;

import java.util.Map;

/**
 * 认证结果：identifyResult 为 1 是认证通过，其余为不通过，然后显示结果
 */
class FetchCallback extends RequestCallback {
	private final AuthenticationActivity activity;

	FetchCallback(Context context, AuthenticationActivity activity, boolean isShowDialog, boolean isShowToast) {
		super(context, isShowDialog, isShowToast);
		this.activity = activity;
	}

	@Override
	protected void responseDataMap(Map<String, Object> data) {
		super.responseDataMap(data);
		// Only the string "1" counts as success; a missing key or any other value gives FAILURE.
		activity.state = "1".equals(StringUtils.obj2Str(data).get("identifyResult")) ? ResultStatus.SUCCESS
				: ResultStatus.FAILURE;
	}

	@Override
	protected void responseTrue() {
		super.responseTrue();
		show();
	}

	@Override
	protected void responseFalse(String code) {
		super.responseFalse(code);
		// A rejected or failed query is treated as a failed authentication.
		activity.state = ResultStatus.FAILURE;
		show();
	}

	@Override
	protected void responseError() {
		super.responseError();
		activity.state = ResultStatus.FAILURE;
		show();
	}

	private void show() {
		activity.hideLoading();
		activity.reportCheckTimes();
		activity.showResultDialog();
	}
}
