/*
 * Two-button prompt on dialog_confirm, with a fixed cancel title and message, that shows itself at
 * the end of its constructor. The negative button only closes it. The positive button closes it
 * and then calls the OnReturnListener if one has been set.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarazo.R;

/**
 * 询问是否放弃本次认证的提示框，创建即显示；选择放弃时回调 OnReturnListener
 */
public class CancelDialog extends Dialog {

	private OnReturnListener listener;

	public interface OnReturnListener {
		void onReturn();
	}

	public CancelDialog(Context context) {
		super(context, com.quararex.tools.R.style.MyDialog);
		setContentView(R.layout.dialog_confirm);
		((TextView) findViewById(R.id.dialog_title)).setText(R.string.auth_cancel_dialog_title);
		((TextView) findViewById(R.id.dialog_message)).setText(R.string.auth_cancel_dialog_msg);
		findViewById(R.id.dialog_negative).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onReturn();
				}
			}
		});
		// Because show runs here, setListener can only be called once the dialog is already
		// visible; a confirm tap before that just closes it.
		show();
	}

	public void setListener(OnReturnListener listener) {
		this.listener = listener;
	}
}
