/*
 * Shows a bottom-anchored, full-width dialog with the view_showewm layout, built on the first
 * popSelectDialog call and reused after that. The only view it handles is tv_cancel, which
 * dismisses it, and a touch outside also closes it.
 */
package com.solvanor.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.quararex.health.R;

/*
 * 展示二维码的dialog
 */
public class ShowEwmDialog implements OnClickListener {
	private Dialog mDialog = null;
	private Activity mActivity = null;

	public ShowEwmDialog(Activity act) {
		this.mActivity = act;
	}

	public void popSelectDialog() {
		setDialog();
		mDialog.show();
	}

	private void setDialog() {
		if (mDialog == null) {
			mDialog = new Dialog(mActivity, com.quararex.tools.R.style.MyDialog);
			mDialog.setContentView(com.drarazo.R.layout.view_showewm);
			mDialog.setCanceledOnTouchOutside(true);
			Window window = mDialog.getWindow();
			window.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);

			View cancel = mDialog.findViewById(R.id.tv_cancel);

			cancel.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// tv_cancel is the only view registered with this listener, so it is the only case that
		// can arrive here.
		switch (v.getId()) {
		case R.id.tv_cancel:
			mDialog.dismiss();
			break;
		}

	}

}
