/*
 * Non-cancelable, full-width dialog with a title, a message and one button from the
 * t_dialog_au_complete layout. The one-argument constructor builds everything. The button has no
 * action until setOkClickListener is called.
 */
package com.quararex.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.tools.R;

public class SimpleDialog extends Dialog {

	protected Context mContext;

	public SimpleDialog(Context context) {
		// The views are looked up only here and not in the two-argument constructor, so a dialog
		// made with that one has null view fields.
		this(context, R.style.t_MyDialog);
		this.mContext = context;
		initViews();
		setCancelable(false);// 设置点击屏幕Dialog不消失
		setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public SimpleDialog(Context context, int theme) {
		super(context, theme);
	}

	private TextView Tv_title;
	private TextView Tv_text1;
	private Button btn_ok;

	/**
	 * Protected and called from the constructor, so an override runs before any subclass fields
	 * are initialised.
	 */
	protected void initViews() {
		this.setContentView(R.layout.t_dialog_au_complete);
		Tv_title = (TextView) super.findViewById(R.id.Tv_title);
		Tv_text1 = (TextView) super.findViewById(R.id.Tv_text1);
		btn_ok = (Button) super.findViewById(R.id.btn_ok);
	}

	public void setTitleDisplay(int flag) {
		Tv_title.setVisibility(flag);
	}

	public void setTitleText(CharSequence text){
		Tv_title.setText(text);
	}
	
	public void setText(CharSequence text) {
		Tv_text1.setText(text);
	}
	
	/**
	 * setTextColor takes a color value, not a resource id.
	 */
	public void setTextColor(int colorRID){
		Tv_text1.setTextColor(colorRID);
	}
	
	public TextView getTextView(){
		return Tv_text1;
	}

	public void setButtonText(String text) {
		btn_ok.setText(text);
	}
	
	public void setOkClickListener(android.view.View.OnClickListener listener){
		// Replaces any earlier listener; nothing here dismisses the dialog, so the listener must
		// call dismiss itself if the dialog should close.
		btn_ok.setOnClickListener(listener);
	}
}
