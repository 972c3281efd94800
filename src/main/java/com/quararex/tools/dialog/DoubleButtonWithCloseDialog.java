/*
 * BaseDialog variant with a title, a message and two buttons from a caller-given layout. setLayout
 * must be called first, since every other method uses the views it finds. The message can carry an
 * underlined, colored prefix.
 */
package com.quararex.tools.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.tools.R;

public class DoubleButtonWithCloseDialog extends BaseDialog {

	private TextView Tv_text1;
	private Button btn_ok;
	private Button btn_cancel;
	private TextView Tv_title;

	public DoubleButtonWithCloseDialog(Context context) {
		super(context);
	}

	public void setLayout(int layoutResID) {
		setContentView(layoutResID);
		// The layout must contain Tv_title, Tv_text1, btn_ok and btn_cancel, or the later calls on
		// these fields fail.
		Tv_title = (TextView) findViewById(R.id.Tv_title);
		Tv_text1 = (TextView) findViewById(R.id.Tv_text1);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	public void setText(CharSequence text) {
		Tv_text1.setText(text);
	}

	public void setTitleText(CharSequence text) {
		Tv_title.setText(text);
	}

	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setTitleVisible(int flag) {
		Tv_title.setVisibility(flag);
	}

	/**
	 * @param text
	 *            设置显示的文字
	 * @param lenth
	 *            设置文字显示带下划线的字符长度
	 */
	public void setTextWithUnderLine(String text, int lenth) {

		// lenth must not exceed the text length, or setSpan throws; for example, text "Terms
		// apply" with lenth 5 underlines and colors "Terms".
		SpannableStringBuilder style = new SpannableStringBuilder(text.toString());
		ClickableSpan blueSpan = new ClickableSpan() {

			private TextPaint ds;
			private boolean isClick = false;

			@Override
			public void updateDrawState(TextPaint ds) {
				// Both branches set the same fixed color, and the underline is applied in every
				// case.
				if (isClick) {
					ds.setColor(Color.parseColor("#fd7202"));
				} else {
					this.ds = ds;
					ds.setColor(Color.parseColor("#fd7202"));
				}
				ds.setUnderlineText(true);
			}

			@Override
			public void onClick(View keyView) {
			}
		};

		style.clearSpans(); // should clear old spans
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at either end.
		style.setSpan(blueSpan, 0, lenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定长度文字的颜色和下划线
		Tv_text1.setText(style);

	}

	public void setButtonLeft(String text) {
		btn_ok.setText(text);
	}

	public void setButtonRight(String text) {
		btn_cancel.setText(text);
	}

	public void setOkClickListener(android.view.View.OnClickListener listener) {
		btn_ok.setOnClickListener(listener);
	}

	public void setCacelClickListener(android.view.View.OnClickListener listener) {
		btn_cancel.setOnClickListener(listener);
	}
}
