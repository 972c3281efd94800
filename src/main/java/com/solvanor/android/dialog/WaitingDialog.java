/*
 * A BaseDialog that reuses the pop_alert_update layout as a waiting screen. It hides the update
 * section, shows the waiting section and spins iv_waiting without end.
 */
package com.solvanor.android.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarazo.R;
import com.nineoldandroids.animation.ObjectAnimator;

public class WaitingDialog extends BaseDialog {
	
	public WaitingDialog(Context context) {
		super(context);
	}


	@Override
	protected void initViews() {
		setContentView(R.layout.pop_alert_update);
		LinearLayout llHasUpdate = (LinearLayout) findViewById(R.id.llHasUpdate);
		llHasUpdate.setVisibility(View.GONE);
		LinearLayout llWaiting = (LinearLayout) findViewById(R.id.ll_waiting);
		llWaiting.setVisibility(View.VISIBLE);
		ImageView iv_waiting = (ImageView) findViewById(com.quararex.health.R.id.iv_waiting);
		// One linear turn from 0 to 360 degrees per second, repeating forever. The animator is
		// held only in this local variable.
		ObjectAnimator animator = ObjectAnimator.ofFloat(iv_waiting, "rotation", 0,360);
		animator.setDuration(1000);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}
}
