/*
 * Two-button confirm dialog whose texts are stored by setters and applied in onCreate, which
 * Dialog runs on the first show. The setters must therefore be called before that first show;
 * later calls only change the fields. A click dismisses the dialog and then calls cancel or
 * confirm on the registered ButtonClickCallBack.
 */
package com.quararex.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.utils.StringUtils;

public class DoubleButtonBaseDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView Tv_text1;
	private Button btn_ok;
	private Button btn_cancel;
	private Context context;
	public ButtonClickCallBack callBack;
	private String StringText;
	private String StringOk;
	private String StringCancel;

	public DoubleButtonBaseDialog(Context context) {
		super(context, R.style.t_MyDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_dialog_with_two_button);
		Tv_text1 = (TextView) findViewById(R.id.Tv_text1);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		Tv_text1.setText(StringText);

		// Only non-empty texts replace the labels from the layout, so a null or empty value keeps
		// the layout's wording.
		if (!StringUtils.isEmpty(StringOk)) {
			btn_ok.setText(StringOk);
		}

		if (!StringUtils.isEmpty(StringCancel)) {
			btn_cancel.setText(StringCancel);
		}

		// A touch outside closes this dialog, and that path calls neither cancel nor confirm.
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setText(String text) {
		this.StringText = text;
	}

	/**
	 * The left button is the cancel button, so its text is stored in StringCancel.
	 */
	public void setButtonLeft(String text) {
		this.StringCancel = text;
	}

	public void setButtonRight(String text) {
		this.StringOk = text;
	}

	public void setButtonListner(ButtonClickCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_cancel) {
			dismiss();
			if (callBack != null) {
				callBack.cancel();
			}
		} else if (id == R.id.btn_ok) {
			dismiss();
			if (callBack != null) {
				callBack.confirm();
			}
		}
	}

	public interface ButtonClickCallBack {
		public void cancel();

		public void confirm();
	}
}
