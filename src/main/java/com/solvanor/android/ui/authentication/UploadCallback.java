/*
 * Callback for one action photo upload; only the rejection path is overridden, and it only logs
 * the returned code.
 */
package com.solvanor.android.ui.authentication;

import android.content.Context;

import com.quararex.tools.utils.LogUtils;
import com.solvanor.android.net.RequestCallback;

/**
 * 单张动作照片的上传结果，只记录日志
 */
class UploadCallback extends RequestCallback {

	UploadCallback(Context context, AuthenticationActivity activity) {
		super(context);
	}

	@Override
	protected void responseFalse(String code) {
		LogUtils.e(AuthenticationActivity.TAG, "动作照片上传失败：" + code);
	}
}
