/*
 * Shows a computed amount in a simple dialog. The constructor inflates the layout and writes the
 * given string, followed by the character 元, into its result view; for example "1234.5" is shown
 * as 1234.5元. The dialog closes on a back press or an outside tap, and stays hidden until show()
 * is called.
 */
package com.solvanor.android.ui.treatmentcalculate;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quararex.tools.R;

/**
 * 提示弹窗
 * 
 * 
 */
public class TrResultDialog {
	private Context context;
	private Dialog dialog;
	private TextView result;

	public TrResultDialog(Context context, String moneyResult) {
		this.context = context;
		this.dialog = new Dialog(context, R.style.MyDialog);
		this.dialog.setCancelable(true);
		this.dialog.setCanceledOnTouchOutside(true);
		this.dialog.setContentView(com.drarazo.R.layout.dialog_teratmentcalculateresult);
		result = (TextView) this.dialog.findViewById(com.drarazo.R.id.tr_result);
		result.setText(moneyResult + "元");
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
}
