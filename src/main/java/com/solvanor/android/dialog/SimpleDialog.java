/*
 * A BaseDialog with a title, one line of text and one ok button taken from dialog_au_complete.
 * Each setter writes straight to one of those views, so the setters work only after initViews has
 * found them.
 */
package com.solvanor.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarazo.R;

public class SimpleDialog extends BaseDialog {

	public SimpleDialog(Context context) {
		super(context);
	}

	private TextView Tv_title;
	public TextView Tv_text1;
	private Button btn_ok;

	@Override
	protected void initViews() {
		setContentView(R.layout.dialog_au_complete);
		Tv_title = (TextView) findViewById(com.quararex.health.R.id.Tv_title);
		Tv_text1 = (TextView) findViewById(com.quararex.health.R.id.Tv_text1);
		btn_ok = (Button) findViewById(com.quararex.health.R.id.btn_ok);
		// The dialog itself handles ok clicks until setOkClickListener replaces this listener.
		btn_ok.setOnClickListener(this);
	}

	public void setTitleDisplay(int flag) {
		Tv_title.setVisibility(flag);
	}

	public void setTitleText(CharSequence text) {
		Tv_title.setText(text);
	}

	public void setText(CharSequence text) {
		Tv_text1.setText(text);
	}

	/**
	 * Takes a resolved color value and passes it on unchanged. It is not a resource id.
	 */
	public void setTextColor(int id) {
		Tv_text1.setTextColor(id);
	}

	public void setButtonText(String text) {
		btn_ok.setText(text);
	}

	public void setOkClickListener(View.OnClickListener listener) {
		btn_ok.setOnClickListener(listener);
	}
}
