/*
 * Shows a dialog whose only content is a centered, padded text message; showLoading calls show
 * only when the dialog is not already on screen, so calling it repeatedly is harmless.
 */
package com.quararex.community.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.quararex.community.StyleRes;
import com.quararex.community.util.DensityUtil;

/**
 * 加载提示框
 */
public class LoadingDialog extends Dialog {
	private TextView messageView;

	/**
	 * The one cancelable flag controls both the back key and touches outside the dialog.
	 */
	public LoadingDialog(Context context, String message, boolean cancelable) {
		super(context, StyleRes.sns_dialog_waiting);
		messageView = new TextView(context);
		// The same padding, from DensityUtil.dip2px(context, 16), is applied to all four sides of
		// the message.
		int padding = DensityUtil.dip2px(context, 16);
		messageView.setPadding(padding, padding, padding, padding);
		messageView.setGravity(Gravity.CENTER);
		messageView.setText(message);
		setContentView(messageView);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);
	}

	public void showLoading() {
		if (!isShowing()) {
			show();
		}
	}
}
