/*
 * Holds a non-cancelable waiting dialog with a rotating image. create must be called before show
 * or dismiss, since both use the dialog it builds.
 */
package com.quararex.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import com.quararex.tools.R;
import com.quararex.tools.utils.AnimatorUtils;

public class HttpDefaultWaitingDialog {

	private Dialog progressDialog;

	public Dialog create(Context c) {
		progressDialog = new Dialog(c, R.style.t_dialog_waiting);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		Window dialogWindow = progressDialog.getWindow();
		dialogWindow.setContentView(R.layout.t_progress_bar);
		ImageView iv_waiting = (ImageView) dialogWindow.findViewById(R.id.iv_waiting);
		// The rotation starts at creation, before the dialog is shown.
		AnimatorUtils.showRotationAnimation(iv_waiting);
		return progressDialog;
	}

	public void show() {
		// Each create replaces the held dialog, so show and dismiss act on the most recent one.
		progressDialog.show();
	}

	public void dismiss() {
		progressDialog.dismiss();
	}
}
