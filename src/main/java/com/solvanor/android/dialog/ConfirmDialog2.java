/*
 * Confirm/cancel dialog without a title. Its type field travels from setMessage to
 * Callback.onConfirm, so one callback can tell apart several prompts shown through the same
 * dialog. Cancel only dismisses; confirm dismisses and then calls back with the current type.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarazo.R;

/**
 * 确定/取消两个按钮的提示框，确定时回调 Callback
 */
public class ConfirmDialog2 extends Dialog {

	/** 提示类型：默认为普通提示 */
	public int type = 0;
	private TextView messageView;

	public interface Callback {
		void onConfirm(int type);
	}

	public ConfirmDialog2(Context context, final Callback callback) {
		super(context, com.quararex.tools.R.style.MyDialog);
		setContentView(R.layout.dialog_confirm);
		messageView = (TextView) findViewById(R.id.dialog_message);
		findViewById(R.id.dialog_title).setVisibility(View.GONE);
		findViewById(R.id.dialog_negative).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// type is read at tap time, so the value from the latest setMessage call is the
				// one reported.
				dismiss();
				if (callback != null) {
					callback.onConfirm(type);
				}
			}
		});
	}

	public void setMessage(String message, int type) {
		this.type = type;
		messageView.setText(message);
	}
}
