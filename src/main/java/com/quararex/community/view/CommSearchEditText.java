/*
 * Search input box limited to one line of text.
 */
package com.quararex.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class CommSearchEditText extends EditText {

	public CommSearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
	}
}
