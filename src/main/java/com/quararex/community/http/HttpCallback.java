/*
 * Adapts the shared httputils callback to community requests. A loading view takes the place of
 * the progress dialog. A failing resultCode shows the server's resultMsg as a toast. A network
 * error shows a fixed toast and reports to onFailure(int, String). The three empty hooks are for
 * subclasses, and CommunityApi's Delivery calls onSuccess(Object) and onFinish.
 */
package com.quararex.community.http;

import android.content.Context;

import com.quararex.community.util.StringUtil;
import com.quararex.community.util.ToastUtil;
import com.quararex.httputils.entity.HttpResult;

/**
 * 社区接口回调：resultCode 为 "0" 时 responseTrue，否则 responseFalse（按需提示 resultMsg）；
 * onSuccess(Object) 先收到原始返回内容，onFailure(int, String) 为网络失败，onFinish 在请求结束时调用
 */
public class HttpCallback extends com.quararex.httputils.HttpCallback {
	/** 请求期间显示的加载视图，可为 null */
	private CustomLoadView loadView;

	public HttpCallback(Context context) {
		super(context);
	}

	public HttpCallback(Context context, boolean showDialog, boolean showToast) {
		super(context, showDialog, showToast);
	}

	public HttpCallback(Context context, boolean showDialog, boolean showToast, CustomLoadView loadView) {
		super(context, showDialog, showToast);
		this.loadView = loadView;
	}

	@Override
	public void showProgressDialog() {
		// Shows the view only when dialogs were requested and a load view was given; otherwise
		// nothing is shown.
		if (showDialog && loadView != null) {
			loadView.show();
		}
	}

	@Override
	protected void dismissProgressDialog() {
		// Hides whenever a view exists, regardless of showDialog.
		if (loadView != null) {
			loadView.hide();
		}
	}

	@Override
	protected void responseFalse(HttpResult httpResult) {
		Object msg = getResultByKey("resultMsg");
		// No toast is shown when resultMsg is missing or empty.
		if (showToast && mContext != null && msg != null && !StringUtil.isEmpty(msg.toString())) {
			ToastUtil.show(mContext, msg.toString());
		}
	}

	@Override
	protected void responseError() {
		if (showToast && mContext != null) {
			ToastUtil.show(mContext, "网络连接失败，请稍后重试");
		}
		// Reports error type 0 with a fixed message, whether or not a toast was shown.
		onFailure(0, "网络连接失败");
	}

	/**
	 * 原始返回内容（String）
	 */
	public void onSuccess(Object t) {
	}

	/**
	 * 网络请求失败
	 */
	public void onFailure(int errorType, String msg) {
	}

	/**
	 * 请求结束（成功或失败之后）
	 */
	public void onFinish() {
	}
}
