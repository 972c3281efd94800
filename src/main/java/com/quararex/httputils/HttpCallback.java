package com.quararex.httputils;

import android.content.Context;

/**
 * 社区接口回调
 */
public abstract class HttpCallback extends HttpRequestCallback {

	public HttpCallback(Context context) {
		super(context);
	}

	public HttpCallback(Context context, boolean showDialog, boolean showToast) {
		super(context, showDialog, showToast);
	}
}
