/*
 * Extends DefaultRequestCallBack so that a CustomLoadView can spin for the length of a request,
 * alongside or in place of the base progress dialog.
 */
package com.solvanor.android.net;

import android.content.Context;

import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.view.CustomLoadView;

/**
 * 认证接口的回调基类；可带一个标题栏/按钮上的加载控件，请求期间转动
 */
public class RequestCallback extends DefaultRequestCallBack {

	private CustomLoadView loadView;

	public RequestCallback(Context context) {
		super(context);
	}

	public RequestCallback(Context context, boolean isShowDialog, boolean isShowToast) {
		super(context, isShowDialog, isShowToast);
	}

	public RequestCallback(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView loadView) {
		// With a load view, the base dialog is always off and isShowDialog decides only whether
		// the view is used; false means neither is shown.
		super(context, false, isShowToast);
		this.loadView = isShowDialog ? loadView : null;
	}

	@Override
	public void showProgressDialog() {
		// Base behaviour runs first, then the view starts; with no view this matches the base
		// class.
		super.showProgressDialog();
		if (loadView != null) {
			loadView.show();
		}
	}

	@Override
	protected void dismissProgressDialog() {
		super.dismissProgressDialog();
		if (loadView != null) {
			loadView.cancelAndGone();
		}
	}
}
