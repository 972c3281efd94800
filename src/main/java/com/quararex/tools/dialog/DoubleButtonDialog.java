/*
 * BaseDialog variant that swaps in a caller-given layout holding Tv_text1, btn_ok and btn_cancel.
 * setLayout must run first, because every other method uses the views it looks up.
 */
package com.quararex.tools.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.tools.R;

public class DoubleButtonDialog extends BaseDialog {
	
	public TextView Tv_text1;
	private Button btn_ok;
	private Button btn_cancel;
	
	public DoubleButtonDialog(Context context) {
		super(context);
	}
	
	public void setLayout(int layoutResID) {
		setContentView(layoutResID);

		Tv_text1 = (TextView) findViewById(R.id.Tv_text1);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		// These clicks reach BaseDialog.onClick, which reacts only to the buttonLeft, buttonRight
		// and buttonOnly ids; the listener setters below replace this listener.
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}
	
	public void setText(CharSequence text){
		Tv_text1.setText(text);
	}
	
	/**
	 * This sets the text of btn_ok, and setButtonRight sets btn_cancel.
	 */
	public void setButtonLeft(String text){
		btn_ok.setText(text);
	}
	
	public void setButtonRight(String text){
		btn_cancel.setText(text);
	}
	
	public void setOkClickListener(android.view.View.OnClickListener listener){
		btn_ok.setOnClickListener(listener);
	}
	
	public void setCacelClickListener(android.view.View.OnClickListener listener){
		btn_cancel.setOnClickListener(listener);
	}
}
