/*
 * Callback that receives the picker, its old and new values, and its EditText child, which may be
 * null.
 */
package com.quararex.community.view;

import android.widget.EditText;

/**
 * NumberPicker 选中值变化监听
 */
public interface OnValueChangeListener {
	void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText mTextView);
}
