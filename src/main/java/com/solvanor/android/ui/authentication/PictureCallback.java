/*
 * Callback for the photo upload step: success moves on to submitting the last photo. Rejection or
 * error skips that step and goes straight to fetching the result.
 */
package com.solvanor.android.ui.authentication;

import android.content.Context;

import com.solvanor.android.net.RequestCallback;

/**
 * 照片密押上传后提交最后一张照片；失败也继续查询结果
 */
class PictureCallback extends RequestCallback {
	private final AuthenticationActivity activity;

	PictureCallback(Context context, AuthenticationActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		super.responseTrue();
		activity.submitLastPhoto();
	}

	@Override
	protected void responseFalse(String code) {
		super.responseFalse(code);
		activity.fetchResult();
	}

	@Override
	protected void responseError() {
		super.responseError();
		activity.fetchResult();
	}
}
