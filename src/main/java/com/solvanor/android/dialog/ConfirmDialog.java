/*
 * Single-button dialog on the shared dialog_confirm layout, with the negative button hidden. The
 * setters change the title, message and button text before or after showing. A tap on the button
 * closes the dialog and then calls the OnConfirmListener if one is set. Unlike CancelDialog, it is
 * not shown until showDialog is called.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarazo.R;

/**
 * 单按钮确认框：标题、内容、确认按钮，确认后回调 OnConfirmListener
 */
public class ConfirmDialog extends Dialog {

	private TextView titleView;
	private TextView messageView;
	private Button okButton;
	private OnConfirmListener listener;

	public interface OnConfirmListener {
		void onConfirm();
	}

	public ConfirmDialog(Context context) {
		super(context, com.quararex.tools.R.style.MyDialog);
		setContentView(R.layout.dialog_confirm);
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		okButton = (Button) findViewById(R.id.dialog_positive);
		// GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
		findViewById(R.id.dialog_negative).setVisibility(View.GONE);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onConfirm();
				}
			}
		});
	}

	/**
	 * Same as the one-argument constructor followed by setListener.
	 */
	public ConfirmDialog(Context context, OnConfirmListener listener) {
		this(context);
		this.listener = listener;
	}

	public void setListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	/**
	 * Takes a CharSequence so that styled text can be shown; setContentText does the same for
	 * plain strings.
	 */
	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	public void setContentText(String text) {
		messageView.setText(text);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	public void setTitleVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	public void setButtonText(String text) {
		okButton.setText(text);
	}

	public void showDialog() {
		show();
	}
}
