/*
 * Builds a report dialog and shows it straight away. Callers wire submission through the public
 * submitButton and submitTextView fields and can fill wordLayout. Only the cancel view has a
 * built-in action, and it just dismisses.
 */
package com.midatro.llwimclient.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midatro.llwimclient.R;

/**
 * 举报确认对话框, 建好即显示; 提交按钮由调用者处理
 */
public class ReportDialog {
	/**
	 * Public so callers can dismiss the dialog after their submit handling.
	 */
	public final Dialog dialog;
	public final Button submitButton;
	public final TextView submitTextView;
	public final LinearLayout wordLayout;

	public ReportDialog(Activity activity) {
		dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(R.layout.im_report_dialog);
		submitButton = (Button) dialog.findViewById(R.id.btn_report_submit);
		submitTextView = (TextView) dialog.findViewById(R.id.tv_report_submit);
		wordLayout = (LinearLayout) dialog.findViewById(R.id.ll_report_word);
		dialog.findViewById(R.id.tv_report_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Shown inside the constructor, so callers attach their submit listeners to a dialog that
		// is already visible.
		dialog.show();
	}
}
