/*
 * Shows a rotating load icon together with a modal waiting dialog, and hides both again. show
 * starts an endless one-second linear spin and the dialog only while the view is gone, so repeated
 * calls do not restart them. cancel and cancelAndGone stop the spin, close the dialog and hide the
 * view.
 */
package com.solvanor.android.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.drarazo.R;
import com.nineoldandroids.animation.ObjectAnimator;

@SuppressLint("AppCompatCustomView")
public class CustomLoadView extends ImageView {

	private ObjectAnimator animator;
	private Dialog dialog;

	public CustomLoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CustomLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomLoadView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setImageResource(R.drawable.icon_load);
		setVisibility(GONE);
		animator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
		animator.setDuration(1000);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		// The dialog ignores back presses and outside touches, so only cancel or cancelAndGone
		// close it. The view's context must be able to host a dialog window.
		dialog = new Dialog(context, com.quararex.tools.R.style.dialog_waiting);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	public void show() {
		if (getVisibility() == GONE) {
			setVisibility(VISIBLE);
 			animator.start();

			dialog.show();

		}

	}

	public void cancel() {
		animator.cancel();
		if (dialog != null) {
			dialog.dismiss();
		}
		setVisibility(GONE);
	}

	public void cancelAndGone() {
		animator.cancel();
		// Unlike cancel, this closes the dialog only if it is showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		setVisibility(GONE);
	}
}
