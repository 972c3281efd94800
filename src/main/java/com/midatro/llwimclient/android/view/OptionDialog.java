/*
 * Two-button question dialog with the title row hidden. Callers set the message and button labels
 * after construction. Both buttons share one click handler, which dismisses the dialog and then
 * reports the choice to the ConfirmListener.
 */
package com.midatro.llwimclient.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midatro.llwimclient.R;

/**
 * 询问对话框: 说明与确定、取消两个按钮
 */
public class OptionDialog extends Dialog implements View.OnClickListener {
	private final TextView messageView;
	private final TextView confirmView;
	private final TextView cancelView;
	private final ConfirmListener listener;

	/**
	 * Takes a cancelable flag. Closing the dialog by back key or outside touch goes through
	 * Dialog's own cancel path and never reaches onClick, so the listener is not told.
	 */
	public OptionDialog(Context context, int theme, ConfirmListener listener, boolean cancelable) {
		super(context, theme);
		this.listener = listener;
		setContentView(R.layout.im_confirm_dialog);
		setCancelable(cancelable);
		findViewById(R.id.tv_confirm_title).setVisibility(View.GONE);
		messageView = (TextView) findViewById(R.id.tv_confirm_message);
		confirmView = (TextView) findViewById(R.id.tv_confirm_ok);
		cancelView = (TextView) findViewById(R.id.tv_confirm_cancel);
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setConfirmText(String text) {
		confirmView.setText(text);
	}

	public void setCancelText(String text) {
		cancelView.setText(text);
	}

	@Override
	public void onClick(View v) {
		// Dismisses before the callback, so a listener that opens another dialog does not stack it
		// over this one. A null listener makes the buttons only close the dialog.
		dismiss();
		if (listener == null) {
			return;
		}
		// Any view other than the confirm button counts as cancel.
		if (v == confirmView) {
			listener.onConfirm();
		} else {
			listener.onCancel();
		}
	}
}
