/*
 * After a successful batch upload of authentication photos, asks AuthenticationActivity to fetch
 * the result. Other outcomes keep RequestCallback's default handling.
 */
package com.solvanor.android.ui.authentication;

import android.content.Context;

import com.solvanor.android.net.RequestCallback;

/**
 * 认证照片批量上传后查询认证结果
 */
class BatchCallback extends RequestCallback {
	private final AuthenticationActivity activity;

	BatchCallback(Context context, AuthenticationActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		super.responseTrue();
		activity.fetchResult();
	}
}
