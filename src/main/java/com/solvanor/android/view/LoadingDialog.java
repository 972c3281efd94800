/*
 * Wraps a waiting dialog from HttpDefaultWaitingDialog that the user cannot cancel. open and close
 * are aliases of showDialog and dismissDialog, and each checks isShowing first, so repeated calls
 * do nothing.
 */
package com.solvanor.android.view;

import android.app.Dialog;
import android.content.Context;

import com.quararex.tools.dialog.HttpDefaultWaitingDialog;

/**
 * 上传、等待结果时的加载框
 */
public class LoadingDialog {

	private Dialog dialog;

	public LoadingDialog(Context context) {
		dialog = new HttpDefaultWaitingDialog().create(context);
		dialog.setCancelable(false);
	}

	public void open() {
		showDialog();
	}

	public void close() {
		dismissDialog();
	}

	public void showDialog() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public boolean isDialogShowing() {
		return dialog.isShowing();
	}
}
