/*
 * Wraps a plain Dialog built from the t_view_alert_dialog layout, with a title, a body and a
 * single loading-capable button. One constructor places a caller-supplied view in the body; the
 * other exposes the layout's four description TextViews as desc1 to desc4. Both send a button
 * click to MyDialogCallBack.onClickDialogBtn and then dismiss if autoDisMiss is true; the dismiss
 * listener reports onDialogDismiss. dismiss drops the Dialog reference, so afterwards show does
 * nothing and isShowing returns false.
 */
package com.quararex.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

/**
 * 中间查询主体自定义的view
 *
 */
public class CustomAlertDialog {
	private Dialog dialog;
	private LinearLayout viewGroup;
	public TextView title;
	public TextView desc1;
	public TextView desc2;
	public TextView desc3;
	public TextView desc4;
	private CustomLoadButton btn;
	/**
	 * True by default, so each button click closes the dialog after the click callback.
	 */
	private boolean autoDisMiss = true;

	private Context context;

	/**
	 * The given view is added to ll_view_group, so it must not already have a parent; desc1 to
	 * desc4 stay null with this constructor.
	 */
	public CustomAlertDialog(Context context, TextView view, final MyDialogCallBack callBack) {
		this.context = context;
		dialog = new Dialog(context, R.style.t_MyDialog);
		dialog.setCancelable(false);// 设置点击屏幕Dialog不消失
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.t_view_alert_dialog);
		title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
		viewGroup = (LinearLayout) dialog.findViewById(R.id.ll_view_group);
		viewGroup.setVisibility(View.VISIBLE);
		viewGroup.addView(view);
		btn = (CustomLoadButton) dialog.findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The click callback runs before dismiss, so with auto dismiss the caller receives
				// onClickDialogBtn first and then onDialogDismiss.
				if (callBack != null) {
					callBack.onClickDialogBtn();
				}
				if (autoDisMiss) {
					dismiss();
				}
			}
		});

		// Fires for every dismissal, including the one from the button and a back-key cancel if
		// setCancelable(true) was used.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				if (callBack != null) {
					callBack.onDialogDismiss();
				}
			}
		});

	}

	/**
	 * 使用布局中的描述文本
	 * 
	 * @param context
	 * @param callBack
	 */
	public CustomAlertDialog(Context context, final MyDialogCallBack callBack) {
		this.context = context;
		dialog = new Dialog(context, R.style.t_MyDialog);
		dialog.setCancelable(false);// 设置点击屏幕Dialog不消失
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.t_view_alert_dialog);
		title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
		desc1 = (TextView) dialog.findViewById(R.id.tv_desc_text1);
		desc2 = (TextView) dialog.findViewById(R.id.tv_desc_text2);
		desc3 = (TextView) dialog.findViewById(R.id.tv_desc_text3);
		desc4 = (TextView) dialog.findViewById(R.id.tv_desc_text4);
		btn = (CustomLoadButton) dialog.findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (callBack != null) {
					callBack.onClickDialogBtn();
				}
				if (autoDisMiss) {
					dismiss();
				}
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				if (callBack != null) {
					callBack.onDialogDismiss();
				}
			}
		});

	}

	/**
	 * Returns the button's loading view, for example to show progress while setAutoDismiss(false)
	 * keeps the dialog open after a click.
	 */
	public CustomLoadView getLoadView() {
		if (btn != null) {
			return btn.getLoadView();
		}
		return null;
	}

	public void setAutoDismiss(boolean autoDismiss) {
		this.autoDisMiss = autoDismiss;
	}

	public void setTitle(int res) {
		title.setVisibility(View.VISIBLE);
		title.setText(res);
	}

	public void setTitle(String titleStr) {
		title.setVisibility(View.VISIBLE);
		title.setText(titleStr);
	}

	/**
	 * Accepts any TextView and makes it visible before setting its text; with the second
	 * constructor, pass desc1 to desc4.
	 */
	public void setDescText(int res, TextView textView) {
		textView.setVisibility(View.VISIBLE);
		textView.setText(res);
	}

	public void setDescText(String desc, TextView textView) {
		textView.setVisibility(View.VISIBLE);
		textView.setText(desc);
	}

	public void setBtnText(String text) {
		btn.setText(text);
	}

	public void setBtnText(int res) {
		btn.setText(res);
	}

	public void setBtnTextSize(float textSize) {
		btn.setTextSize(textSize);
	}

	/**
	 * Calls the Dialog directly, so it must come before dismiss, which nulls that reference.
	 */
	public void setCancelable(boolean b) {
		dialog.setCancelable(b);
	}

	public void setCanceledOnTouchOutside(boolean b) {
		dialog.setCanceledOnTouchOutside(b);
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the reference makes the object single-use; showing again needs a new
			// CustomAlertDialog.
			dialog = null;
		}
	}

	public boolean isShowing() {
		if (dialog != null) {
			return dialog.isShowing();
		} else {
			return false;
		}
	}

	/**
	 * Two events: the button click and the dismissal.
	 */
	public interface MyDialogCallBack {
		public void onClickDialogBtn();

		public void onDialogDismiss();
	}
}
