/*
 * Callback for submitting the last photo: success, rejection and error all go to the same next
 * step, fetching the result. A failed submission does not stop the flow.
 */
package com.solvanor.android.ui.authentication;

import android.content.Context;

import com.solvanor.android.net.RequestCallback;

/**
 * 最后一张照片提交后查询认证结果
 */
class PhotoSubmitCallback extends RequestCallback {
	private final AuthenticationActivity activity;

	PhotoSubmitCallback(Context context, AuthenticationActivity activity, boolean isShowDialog, boolean isShowToast) {
		super(context, isShowDialog, isShowToast);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		super.responseTrue();
		activity.fetchResult();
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
