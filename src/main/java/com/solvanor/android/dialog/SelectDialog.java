/*
 * Shows a two-button dialog with a fixed message and a settable title, and reports the pressed
 * button as SELECT_OK or SELECT_CANCEL to a single listener. Both buttons go through select, which
 * closes the dialog and then notifies the listener if one is set. Only the two buttons call
 * select, so closing with the back key (allowed or blocked by setClosable) does not reach the
 * listener.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarazo.R;

/**
 * 两项选择框：确定为 0，取消为 1，选择后回调 OnSelectListener
 */
public class SelectDialog extends Dialog {

	public static final int SELECT_OK = 0;
	public static final int SELECT_CANCEL = 1;

	private TextView titleView;
	private OnSelectListener listener;

	public interface OnSelectListener {
		void onSelect(int which);
	}

	public SelectDialog(Context context) {
		super(context, com.quararex.tools.R.style.MyDialog);
		setContentView(R.layout.dialog_confirm);
		titleView = (TextView) findViewById(R.id.dialog_title);
		((TextView) findViewById(R.id.dialog_message)).setText(R.string.auth_select_dialog_msg);
		findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(SELECT_OK);
			}
		});
		findViewById(R.id.dialog_negative).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(SELECT_CANCEL);
			}
		});
	}

	/**
	 * Dismisses before notifying, so the listener runs with the dialog already closed and may open
	 * another one; with no listener set, a tap only closes it.
	 */
	private void select(int which) {
		dismiss();
		if (listener != null) {
			listener.onSelect(which);
		}
	}

	/**
	 * setListener and setOnSelectListener write the same field, so whichever is called last wins.
	 */
	public void setListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	/** 是否可以点返回键关闭 */
	public void setClosable(boolean closable) {
		setCancelable(closable);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
