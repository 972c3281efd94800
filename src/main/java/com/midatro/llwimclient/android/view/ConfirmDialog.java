/*
 * A Dialog subclass with title, message, confirm and cancel views looked up from its own layout.
 * It handles clicks on both buttons itself: it dismisses first, then calls onConfirm for the
 * confirm view and onCancel for anything else. The other methods fill or style one of the public
 * TextViews, and setButtonText turns it into a one-button dialog.
 */
package com.midatro.llwimclient.android.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.midatro.llwimclient.R;

/**
 * 确认对话框: 标题、说明、确定和取消。点按钮先关闭对话框再通知 ConfirmListener
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
	public final TextView titleView;
	public final TextView messageView;
	public final TextView confirmView;
	public final TextView cancelView;
	/** 与 confirmView 相同 */
	public final TextView positiveButton;
	/** 与 cancelView 相同 */
	public final TextView negativeButton;
	private final ConfirmListener listener;

	public ConfirmDialog(Context context, ConfirmListener listener) {
		super(context, R.style.dialog);
		this.listener = listener;
		setContentView(R.layout.im_confirm_dialog);
		titleView = (TextView) findViewById(R.id.tv_confirm_title);
		messageView = (TextView) findViewById(R.id.tv_confirm_message);
		confirmView = (TextView) findViewById(R.id.tv_confirm_ok);
		cancelView = (TextView) findViewById(R.id.tv_confirm_cancel);
		// The aliases point at the same objects, so a change through either name shows in the same
		// view.
		positiveButton = confirmView;
		negativeButton = cancelView;
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Closing with the back key does not pass through onClick, so the listener is not told
		// about it.
		dismiss();
		if (listener == null) {
			return;
		}
		// Views are compared by identity, and only confirmView leads to onConfirm.
		if (v == confirmView) {
			listener.onConfirm();
		} else {
			listener.onCancel();
		}
	}

	public void setText(String text, TextView view) {
		// Setting text also makes the view visible, so a view hidden earlier, for example by
		// setButtonText, is shown again.
		view.setVisibility(View.VISIBLE);
		view.setText(text);
	}

	public void setTextColor(int color, TextView view) {
		view.setTextColor(color);
	}

	/** 字号(像素) */
	public void setTextSize(float size, TextView view) {
		// Pixel units ignore the user's font scale, unlike the default sp.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setGravity(int gravity, TextView view) {
		view.setGravity(gravity);
	}

	public void setTitleText(String text) {
		setText(text, titleView);
	}

	public void setViewText(String text, TextView view) {
		setText(text, view);
	}

	/** 只有一个按钮, 文字为 text */
	public void setButtonText(String text) {
		// Hides the cancel view, so only the confirm view, which calls onConfirm, is left.
		confirmView.setText(text);
		cancelView.setVisibility(View.GONE);
	}

	public void showDialog() {
		show();
	}

	public boolean isDialogShowing() {
		return isShowing();
	}
}
