package com.quararex.httputils;

import android.content.Context;

/**
 * 社区接口返回回调
 */
public abstract class ResponseCallback extends HttpCallback {

	public ResponseCallback(Context context) {
		super(context);
	}

	public ResponseCallback(Context context, boolean showDialog, boolean showToast) {
		super(context, showDialog, showToast);
	}
}
