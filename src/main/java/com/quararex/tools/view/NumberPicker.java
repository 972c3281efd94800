/*
 * Vertical stepper made of a "+" button, a read-only number field and a "-" button. The buttons
 * call step, which moves the value by one and either wraps to the other end or stays at the limit.
 * It updates the field and notifies the listener only when the value really changed. setValue and
 * the min and max setters clamp silently without notifying.
 */
package com.quararex.tools.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 数字选择器：上下两个按钮加减，中间的输入框显示当前值；值改变时回调OnValueChangeListener。
 * 不循环（setWrapSelectorWheel(false)）时停在最小、最大值
 */
public class NumberPicker extends LinearLayout {

	private Button btnUp;
	private Button btnDown;
	private EditText editText;
	private int minValue = 0;
	private int maxValue = 0;
	private int value = 0;
	/**
	 * Wrapping is on unless turned off, and the range starts at 0 to 0.
	 */
	private boolean wrapSelectorWheel = true;
	private OnValueChangeListener listener;

	public interface OnValueChangeListener {
		void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText);
	}

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		btnUp = new Button(context);
		btnUp.setText("+");
		editText = new EditText(context);
		editText.setGravity(Gravity.CENTER);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Not focusable, so the field cannot be typed into; the value changes only through the
		// buttons or setters.
		editText.setFocusable(false);
		btnDown = new Button(context);
		btnDown.setText("-");
		addView(btnUp, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(btnDown, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		btnUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				step(1);
			}
		});
		btnDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				step(-1);
			}
		});
		show();
	}

	private void step(int delta) {
		int newVal = value + delta;
		// With range 1 to 12 and value 12, pressing "+" gives 1 when wrapping and 12 otherwise.
		if (newVal > maxValue) {
			newVal = wrapSelectorWheel ? minValue : maxValue;
		} else if (newVal < minValue) {
			newVal = wrapSelectorWheel ? maxValue : minValue;
		}
		// A step that leaves the value the same, such as at a limit without wrapping, does not
		// notify the listener.
		if (newVal != value) {
			int oldVal = value;
			value = newVal;
			show();
			if (listener != null) {
				listener.onValueChange(this, oldVal, newVal, editText);
			}
		}
	}

	private void show() {
		editText.setText(String.valueOf(value));
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		// Keeps min ≤ max. Setting min 5 while max is 3 raises max to 5.
		if (maxValue < minValue) {
			maxValue = minValue;
		}
		// The current value is clamped again into the new range.
		setValue(value);
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		if (minValue > maxValue) {
			minValue = maxValue;
		}
		setValue(value);
	}

	/** 设置当前值（限制在最小、最大值之间），不回调监听 */
	public void setValue(int value) {
		// For the range 1 to 12, setValue(20) stores 12 and setValue(-1) stores 1.
		this.value = Math.max(minValue, Math.min(maxValue, value));
		show();
	}

	public int getValue() {
		return value;
	}

	public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
		this.wrapSelectorWheel = wrapSelectorWheel;
	}

	public void setOnValueChangedListener(OnValueChangeListener listener) {
		this.listener = listener;
	}
}
