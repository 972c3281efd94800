/*
 * A dialog whose layout can be swapped: it keeps references to the title, message, positive and
 * negative views found in the current layout, and the setters write to those views. The
 * constructor loads dialog_confirm, so the setters work without any further call.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarazo.R;

/**
 * 提示框，布局由调用者指定（需含 dialog_title、dialog_message、dialog_positive、dialog_negative）
 */
public class TipDialog extends Dialog {

	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private View negativeButton;

	public TipDialog(Context context) {
		super(context, com.quararex.tools.R.style.MyDialog);
		setLayout(R.layout.dialog_confirm);
	}

	/**
	 * Replaces the content view and looks up the four views again, so text and listeners set
	 * before a later setLayout call are lost along with the old views; a new layout missing any of
	 * the four ids leaves a null reference that fails on the next setter.
	 */
	public void setLayout(int layout) {
		setContentView(layout);
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		// The cast requires the positive control to be a Button, while the negative one below is
		// kept as a plain View and can be any clickable view.
		positiveButton = (Button) findViewById(R.id.dialog_positive);
		negativeButton = findViewById(R.id.dialog_negative);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setButtonText(String text) {
		positiveButton.setText(text);
	}

	public void setPositiveListener(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}

	public void setNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
}
