/*
 * Extends the platform number picker so that value-change callbacks also receive the picker's own
 * EditText child. That child is looked up again on each change by scanning the picker's direct
 * children.
 */
package com.quararex.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * 数字/文字选择器，值变化时同时给出显示选中值的输入框
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Wraps the given listener in a platform listener; the picker it passes on is this instance,
	 * not the platform's picker argument.
	 */
	public void setOnValueChangedListener(final com.quararex.community.view.OnValueChangeListener listener) {
		super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
				listener.onValueChange(NumberPicker.this, oldVal, newVal, findInput(NumberPicker.this));
			}
		});
	}

	/**
	 * Returns the first direct child that is an EditText, or null if there is none; nested
	 * children are not searched.
	 */
	private static EditText findInput(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof EditText) {
				return (EditText) child;
			}
		}
		return null;
	}
}
