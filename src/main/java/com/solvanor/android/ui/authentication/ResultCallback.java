/*
 * Callback for uploading the liveness result: success goes on to the photo upload. Rejection or
 * error hides loading, marks the state as FAILURE and shows the result dialog.
 */
package com.solvanor.android.ui.authentication;

import android.content.Context;

import com.solvanor.android.net.RequestCallback;

/**
 * 活体结果上传后上传照片密押；失败则显示认证失败
 */
class ResultCallback extends RequestCallback {
	private final AuthenticationActivity activity;

	ResultCallback(Context context, AuthenticationActivity activity, boolean isShowDialog, boolean isShowToast) {
		super(context, isShowDialog, isShowToast);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		super.responseTrue();
		activity.uploadPhotoAction();
	}

	@Override
	protected void responseFalse(String code) {
		super.responseFalse(code);
		activity.hideLoading();
		// Both failure paths end the chain here; no later request is started.
		activity.state = ResultStatus.FAILURE;
		activity.showResultDialog();
	}

	@Override
	protected void responseError() {
		super.responseError();
		activity.hideLoading();
		activity.state = ResultStatus.FAILURE;
		activity.showResultDialog();
	}
}
