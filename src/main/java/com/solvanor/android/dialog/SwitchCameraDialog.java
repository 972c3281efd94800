/*
 * A BaseDialog for choosing between two options, ll_front and ll_back, and then confirming or
 * cancelling through DialogCallback. Tapping an option stores cameraId, restyles both option
 * labels and enables the confirm button. Confirm dismisses and reports cameraId, and cancel
 * dismisses and reports the cancel. haveCancle(false) switches to a different button row, whose
 * confirm button, btn_confirm1, takes over.
 */
package com.solvanor.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarazo.R;

public class SwitchCameraDialog extends BaseDialog {
	private View btn_1;
	private View btn_2;
	private TextView btn_front;
	private TextView btn_back;
	private Button btn_cancel;
	private Button btn_confirm;
	/**
	 * Set to 1 by ll_front and 0 by ll_back. As an int field it starts at 0, so a confirm before
	 * either option is tapped reports 0.
	 */
	private int cameraId;
	private LinearLayout ll_front;
	private LinearLayout ll_back;
	public SwitchCameraDialog(Context context) {
		super(context);
	}

	public TextView tv_title;

	@Override
	protected void initViews() {
		setContentView(R.layout.switch_camera_dialog);
		tv_title = (TextView) findViewById(com.quararex.health.R.id.tv_title);
		btn_1 = findViewById(com.quararex.health.R.id.btn_1);
		btn_2 = findViewById(com.quararex.health.R.id.btn_2);
		ll_front = (LinearLayout) findViewById(com.quararex.health.R.id.ll_front);
		ll_back = (LinearLayout) findViewById(com.quararex.health.R.id.ll_back);
		btn_front = (TextView) findViewById(com.quararex.health.R.id.btn_front);
		btn_back = (TextView) findViewById(com.quararex.health.R.id.btn_back);
		btn_cancel = (Button) findViewById(com.quararex.health.R.id.btn_cancel);
		btn_confirm = (Button) findViewById(com.quararex.health.R.id.btn_confirm);
		ll_front.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case com.quararex.health.R.id.btn_cancel:
			// In both branches the dialog is dismissed before the callback, and a null callback
			// only dismisses it.
			dismiss();
			if(callback!=null)
				callback.callbackCancle();
			break;
		// btn_confirm1 is wired up only by haveCancle(false), and both ids confirm in the same
		// way.
		case com.quararex.health.R.id.btn_confirm1:
		case com.quararex.health.R.id.btn_confirm:
			dismiss();
			if(callback!=null)
				callback.callbackOk(cameraId);
			break;
		case com.quararex.health.R.id.ll_front:
			cameraId=1;
			btn_front.setBackgroundResource(R.drawable.bg_circle_camera_front2);
			btn_front.setTextColor(mContext.getResources().getColor(com.sdk.core.R.color.white));
			btn_back.setBackgroundResource(R.drawable.bg_circle_camera_back);
			btn_back.setTextColor(mContext.getResources().getColor(R.color.orange_81511c));
			btn_confirm.setEnabled(true);
			break;
		case com.quararex.health.R.id.ll_back:
			cameraId=0;
			btn_front.setBackgroundResource(R.drawable.bg_circle_camera_front);
			btn_front.setTextColor(mContext.getResources().getColor(R.color.orange_fd7202));
			btn_back.setBackgroundResource(R.drawable.bg_circle_camera_back2);
			btn_back.setTextColor(mContext.getResources().getColor(com.sdk.core.R.color.white));
			btn_confirm.setEnabled(true);
			break;
		}
	}
	/**
	 * Uses btn_1 and btn_2, which initViews finds, so initViews must have run first. Passing true
	 * changes nothing.
	 */
	public void haveCancle(boolean b){
		if(!b){
			btn_1.setVisibility(View.VISIBLE);
			btn_2.setVisibility(View.GONE);
			// Reassigning this field means later option taps enable btn_confirm1 instead of the
			// first confirm button.
			btn_confirm=(Button)findViewById(com.quararex.health.R.id.btn_confirm1);
			btn_confirm.setOnClickListener(this);
		}
	}
	protected DialogCallback callback;

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	public interface DialogCallback {
		public void callbackOk(int cameraId);
		public void callbackCancle();
	}
}
