/*
 * Subclasses supply makeCenterView and may override onSubmit and onCancel. show builds the whole
 * dialog anew on each call, with cancel and confirm buttons at the ends of a top bar and the
 * subclass view below, docked full width at the bottom of the screen. Each button dismisses the
 * dialog before calling its hook.
 */
package com.solvanor.android.view.familyPicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的确认框：顶部“取消”“确定”两个按钮，中间由子类提供的内容
 */
public abstract class FamilyConfirmPopup {

	protected Activity activity;
	protected int screenWidthPixels;
	private Dialog dialog;

	public FamilyConfirmPopup(Activity activity) {
		this.activity = activity;
		// Taken once, here; used for the dialog width and by subclasses to size their content.
		this.screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 中间的内容
	 */
	protected abstract View makeCenterView();

	protected void onSubmit() {
	}

	protected void onCancel() {
	}

	public void show() {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout top = new LinearLayout(activity);
		top.setOrientation(LinearLayout.HORIZONTAL);
		TextView cancel = makeButton("取消");
		TextView submit = makeButton("确定");
		View space = new View(activity);
		top.addView(cancel);
		// A zero-width spacer with weight 1 takes the remaining width, pushing the two buttons to
		// opposite ends.
		top.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
		top.addView(submit);
		root.addView(top);
		// Called on every show, so the subclass builds fresh views each time.
		root.addView(makeCenterView());
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onCancel();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onSubmit();
			}
		});
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root, new ViewGroup.LayoutParams(screenWidthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(screenWidthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private TextView makeButton(String text) {
		TextView tv = new TextView(activity);
		tv.setText(text);
		tv.setTextSize(17);
		tv.setTextColor(0xFF0288CE);
		// 12 dp in pixels, which is 36 px at density 3, giving 36 px above and below and 72 px at
		// the sides.
		int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
		tv.setPadding(pad * 2, pad, pad * 2, pad);
		return tv;
	}
}
