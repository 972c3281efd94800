/*
 * Not a view itself: it holds a dialog that back presses and outside touches cannot dismiss, and
 * whose window shows an inflated layout with an arrow image that spins once every 800 ms. show
 * opens the dialog and starts the spin. dismiss and complete stop the spin, and complete can first
 * show a toast. Both methods clear the dialog reference after dismissing, so isShowing then
 * returns false and a later show only reaches its catch block.
 */
package com.quararex.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quararex.tools.R;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 上传进度显示
 * 
 */
public class CustomUploadView {
	private ObjectAnimator animator;
	private Dialog dialog;
	private RelativeLayout relativeLayout;
	private Context context;

	public CustomUploadView(Context context) {
		this.context = context;
		init(context);

	}

	private void init(Context context) {
		dialog = new Dialog(context, R.style.t_dialog_uploading);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		relativeLayout = (RelativeLayout) View.inflate(context, R.layout.t_view_custom_upload, null);
		ImageView iv2 = (ImageView)relativeLayout.findViewById(R.id.iv_row);
		animator = ObjectAnimator.ofFloat(iv2, "rotation", 0,360);
		animator.setDuration(800);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
	}

	public void show() {

		try {
			dialog.show();
			Window window = dialog.getWindow();
			// The content view is set on the dialog's window after show.
			window.setContentView(relativeLayout);

			animator.start();
		} catch (Exception e) {
		}
	}

	public void dismiss() {
		animator.cancel();
		if (dialog != null) {
			dialog.dismiss();
			dialog=null;
		}
	}
	
	public void complete(String toastDesc) {
		if (!StringUtils.isEmpty(toastDesc)) {
			ToastUtil.showShortToast(context, toastDesc);
		}
		animator.cancel();
		// Dismisses only a dialog that is currently on screen; a dialog that was never shown stays
		// referenced.
		if (dialog != null&&isShowing()) {
			dialog.dismiss();
			dialog=null;
		}
	}
	
	public boolean isShowing(){
		// Returns false once the dialog reference has been cleared.
		return dialog!=null?dialog.isShowing():false;
	}

}
