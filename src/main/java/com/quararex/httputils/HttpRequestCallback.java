package com.quararex.httputils;

import android.content.Context;

/**
 * 社区接口回调基类: 按 resultCode 返回格式处理结果 (见 LLWCommRequestCallBack)
 */
public abstract class HttpRequestCallback extends LLWCommRequestCallBack {
	/**
	 * 是否显示进度框
	 */
	protected boolean showDialog;
	/**
	 * 是否提示消息
	 */
	protected boolean showToast;

	public HttpRequestCallback(Context context) {
		super(context);
	}

	public HttpRequestCallback(Context context, boolean showDialog, boolean showToast) {
		super(context);
		this.showDialog = showDialog;
		this.showToast = showToast;
	}
}
