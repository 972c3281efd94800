/*
 * Wraps a styled Dialog whose middle area holds a view given by the caller, with buttons added one
 * at a time to the bottom row. Each button closes the dialog and then calls onConfirm for
 * BUTTON_CONFIRM or onCancel for any other type. The content can be swapped later with
 * updateContentView, which keeps only one content view at a time.
 */
package com.midatro.llwimclient.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midatro.llwimclient.R;

/**
 * 内容由调用者给出的对话框, 下方是加上的按钮
 */
public class CommonDialog {
	public static final int BUTTON_CONFIRM = 1;
	public static final int BUTTON_CANCEL = 2;

	private final Context context;
	private final Dialog dialog;
	private final FrameLayout contentLayout;
	private final LinearLayout buttonLayout;
	private final OnDialogButtonListener listener;

	public CommonDialog(Context context, View contentView, OnDialogButtonListener listener) {
		this.context = context;
		this.listener = listener;
		// The layout supplies the content frame and the button row that both fields look up next.
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.im_common_dialog);
		contentLayout = (FrameLayout) dialog.findViewById(R.id.fl_dialog_content);
		buttonLayout = (LinearLayout) dialog.findViewById(R.id.ll_dialog_buttons);
		updateContentView(contentView);
	}

	/** 加一个按钮, type 为 BUTTON_CONFIRM 或 BUTTON_CANCEL */
	public void addButton(String text, final int type) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(android.view.Gravity.CENTER);
		// Padding is in raw pixels, 24 above and 24 below the text.
		button.setPadding(0, 24, 0, 24);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the listener runs, so the listener sees it already
				// dismissed.
				dialog.dismiss();
				if (listener != null) {
					// Any type other than BUTTON_CONFIRM, not only BUTTON_CANCEL, leads to
					// onCancel.
					if (type == BUTTON_CONFIRM) {
						listener.onConfirm();
					} else {
						listener.onCancel();
					}
				}
			}
		});
		// Zero width with weight 1 gives every button an equal share of the row, for example two
		// buttons get half each.
		buttonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	public void updateContentView(View contentView) {
		contentLayout.removeAllViews();
		// A view that already has a parent is detached first, because addView throws
		// IllegalStateException for such a view. contentView must not be null.
		if (contentView.getParent() instanceof ViewGroup) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		contentLayout.addView(contentView);
	}

	public void showDialog() {
		dialog.show();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public boolean isDialogShowing() {
		return dialog.isShowing();
	}
}
