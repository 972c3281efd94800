/*
 * Builds a dialog with a title, four lines of text and a button that dismisses it, and shows it
 * from inside the constructor. The text views are public, so a caller fills them after
 * construction, while the dialog is already on screen. A touch outside also closes it.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.view.CustomLoadButton;

public class WhyDialog {

	private Dialog mDialog;

	public WhyDialog(Context context) {
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(com.drarazo.R.layout.llw_dialog_why);
		bt_know = (CustomLoadButton) mDialog.findViewById(com.quararex.health.R.id.bt_know);
		bt_know.setBackColor(com.drarazo.R.drawable.selector_button_down_circle);

		tv_title = (TextView) mDialog.findViewById(com.quararex.health.R.id.Tv_title);
		tv_text1 = (TextView) mDialog.findViewById(com.quararex.health.R.id.Tv_text1);
		tv_text2 = (TextView) mDialog.findViewById(com.quararex.health.R.id.Tv_text2);
		tv_text3 = (TextView) mDialog.findViewById(com.quararex.health.R.id.Tv_text3);
		tv_text4 = (TextView) mDialog.findViewById(com.quararex.health.R.id.Tv_text4);
		// The only button closes the dialog and reports nothing back to the caller.
		bt_know.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.setCanceledOnTouchOutside(true);
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER_HORIZONTAL);
		window.setAttributes(lp);
		mDialog.show();
	}

	/**
	 * Callers fill these, and because the constructor has already shown the dialog, the text
	 * appears on the visible dialog.
	 */
	public TextView tv_title, tv_text1, tv_text2, tv_text3, tv_text4;
	private CustomLoadButton bt_know;

}
