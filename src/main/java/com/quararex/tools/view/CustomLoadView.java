/*
 * Image view that spins a loading icon and, at the same time, opens a dialog that back presses and
 * outside touches cannot dismiss. It starts hidden, and show only acts while it is GONE, so
 * repeated show calls neither restart the spin nor reopen the dialog. cancel and cancelAndGone run
 * the same steps: stop the spin, dismiss the dialog and hide the view.
 */
package com.quararex.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.quararex.tools.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class CustomLoadView extends ImageView {
	private ObjectAnimator animator;
	private Dialog dialog;

	public CustomLoadView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init(context);
	}

	public CustomLoadView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	public CustomLoadView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setImageResource(R.drawable.t_icon_load);
		setVisibility(GONE);
		// Rotates the view itself from 0 to 360 degrees once a second, repeating forever with
		// linear interpolation so the speed stays steady.
		animator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
		animator.setDuration(1000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());

		dialog = new Dialog(context, R.style.t_dialog_waiting);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

	}

	public void show() {
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
			animator.start();
			dialog.show();
		}
	}

	public void cancel() {
		animator.cancel();
		// Any exception from dismiss is ignored, so the view is still hidden below.
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {

		}
		setVisibility(View.GONE);
	}

	public void cancelAndGone() {
		animator.cancel();
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {

		}
		setVisibility(View.GONE);
	}
}
