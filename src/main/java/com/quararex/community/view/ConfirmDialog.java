/*
 * Builds a confirmation dialog in code: a title, a message, and cancel and confirm buttons that
 * share the width equally. Either button closes the dialog, and only confirm notifies
 * OnConfirmListener.
 */
package com.quararex.community.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.StyleRes;
import com.quararex.community.util.DensityUtil;

/**
 * 确认对话框：标题、内容、取消和确定
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	/**
	 * 点击确定的监听
	 */
	public interface OnConfirmListener {
		void onConfirm();
	}

	/**
	 * Public, so callers can style the title directly. setTitle writes here as well.
	 */
	public TextView titleView;
	private TextView messageView;
	private OnConfirmListener listener;

	public ConfirmDialog(Context context, OnConfirmListener listener) {
		// The dialog theme comes from the library's StyleRes.
		super(context, StyleRes.sns_dialog);
		this.listener = listener;
		int padding = DensityUtil.dip2px(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setPadding(padding, padding, padding, 0);
		messageView = new TextView(context);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setPadding(padding, padding, padding, padding);
		LinearLayout buttons = new LinearLayout(context);
		// The ids let onClick tell the two buttons apart.
		TextView cancel = createButton(context, "取消", IdRes.sns_confirm_cancel);
		TextView ok = createButton(context, "确定", IdRes.sns_confirm_ok);
		// Zero width with a weight of 1 splits the row evenly between the buttons.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(titleView);
		root.addView(messageView);
		root.addView(buttons);
		setContentView(root);
	}

	private TextView createButton(Context context, String text, int id) {
		TextView button = new TextView(context);
		int padding = DensityUtil.dip2px(context, 12);
		button.setId(id);
		button.setPadding(padding, padding, padding, padding);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Color.rgb(0xfd, 0x72, 0x02));
		button.setText(text);
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * Overridden so the title goes into the custom view instead of the window title bar.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	@Override
	public void onClick(View v) {
		// The dialog closes for either button before the confirm callback runs.
		dismiss();
		if (v.getId() == IdRes.sns_confirm_ok && listener != null) {
			listener.onConfirm();
		}
	}
}
