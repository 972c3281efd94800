/*
 * Passes the caller's flag to MultiCheckDialog, and setCallback hands a CheckUserCallBack to the
 * parent's setListener.
 */
package com.solvanor.android.dialog;

import android.content.Context;

/**
 * 切换认证方式前验证本人的对话框，即 MultiCheckDialog；验证通过后回调 desCall / switchCall
 */
public class SelectDialog2 extends MultiCheckDialog {

	public SelectDialog2(Context context, int flag) {
		super(context, flag);
	}

	public void setCallback(CheckUserCallBack callback) {
		setListener(callback);
	}
}
