/*
 * Shows a full-width dialog pinned to the bottom of the screen that offers four fixed retirement
 * ages, and reports the tapped one as a string through the callback given to the constructor. The
 * constructor builds everything at once: it inflates the layout, attaches one click listener per
 * age button, then resizes the window. After that, callers only toggle the dialog with show,
 * dismiss and isShowing. Tapping an age does not close the dialog here; the callback has to
 * dismiss it.
 */
package com.solvanor.android.ui.treatmentcalculate;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quararex.tools.R;

/**
 * 退休年龄弹窗
 * 
 * 
 */
public class TcAgeDialog {
	private Context context;
	/**
	 * The platform dialog that the public methods delegate to; it is assigned only in the
	 * constructor.
	 */
	private Dialog dialog;
	private RelativeLayout contentViewLayout;

	// 变量
	private boolean autoDisMiss;
	public TcAgeDialog(Context context,
			final MyBottomClickCallBack callBack) {
		this.autoDisMiss = true;
		this.context = context;
		this.dialog = new Dialog(context, R.style.MyDialog);
		// Back-press and outside-touch cancellation both start disabled, so the dialog stays open
		// until dismiss is called or the two setters below enable cancelling.
		this.dialog.setCancelable(false);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.setContentView(com.drarazo.R.layout.dialog_tcchooseage);
		// Each button passes a fixed age label to the callback as a string, not as a number, so
		// the caller receives exactly "50", "55", "60" or "65".
		this.dialog.findViewById(com.drarazo.R.id.tc_age50).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						callBack.choseAge("50");
					}
				});
		this.dialog.findViewById(com.drarazo.R.id.tc_age55).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						callBack.choseAge("55");
					}
				});
		this.dialog.findViewById(com.drarazo.R.id.tc_age60).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						callBack.choseAge("60");
					}
				});
		this.dialog.findViewById(com.drarazo.R.id.tc_age65).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						callBack.choseAge("65");
					}
				});
		// The window attributes are changed after setContentView so the dialog sits at the bottom,
		// spans the full width and is only as tall as its content.
		WindowManager.LayoutParams layoutParams = this.dialog.getWindow()
				.getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Clearing the decor view padding removes the theme's default inset, so a MATCH_PARENT
		// width really reaches both screen edges.
		this.dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		this.dialog.getWindow().setAttributes(layoutParams);
	}

	/**
	 * 填充dialog内容<br>
	 * 
	 * @param view
	 */
	public void setContentView(View view) {
		if (this.contentViewLayout != null) {
			this.contentViewLayout.removeAllViews();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);
			this.contentViewLayout.addView(view);
		}
	}

	/**
	 * 点击条目后，是否自动dismiss<br>
	 * 
	 * @param autoDisMiss
	 *            默认是true
	 */
	public void setAutoDismiss(boolean autoDisMiss) {
		this.autoDisMiss = autoDisMiss;
	}

	/**
	 * 点击手机回退按钮时，是否dismiss弹窗<br>
	 * 
	 * @param cancle
	 *            默认是false
	 */
	public void setCancelable(boolean cancle) {
		this.dialog.setCancelable(cancle);
	}

	/**
	 * 点击弹窗外区域时，是否关闭弹窗<br>
	 * 
	 * @param touchout
	 *            默认false
	 */
	public void setCanceledOnTouchOutside(boolean touchout) {
		this.dialog.setCanceledOnTouchOutside(touchout);
	}

	public void show() {
		if (this.dialog != null) {
			this.dialog.show();
		}
	}

	public void dismiss() {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}

	public boolean isShowing() {
		if (this.dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	/**
	 * Implemented by the caller to receive the tapped age label; the implementation decides
	 * whether to dismiss the dialog.
	 */
	public interface MyBottomClickCallBack {
		public void choseAge(String age);

	}
}
