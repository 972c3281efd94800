/*
 * An EditText with a clear icon in its right compound-drawable slot. The icon is shown only while
 * the field has focus and holds text, and releasing a touch over it empties the field. Focus
 * changes and text changes both call setClearIconVisible; the focused field keeps text changes
 * from showing the icon on an unfocused field.
 */
package com.midatro.llwimclient.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.midatro.llwimclient.R;

/**
 * 描述：带删除的EditText
 */

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
	/**
	 * Taken from the right drawable set in XML, or from R.drawable.edit_delete when none is set.
	 */
	private Drawable clearDrawable;// 一个删除图标

	private boolean focused;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		// Passing the platform editTextStyle keeps the standard EditText look when the view is
		// inflated from XML.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Compound drawables come in left, top, right, bottom order, so index 2 is the right one.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.edit_delete);
		}
		// setCompoundDrawables draws using the drawable's bounds, so they are set once here to its
		// intrinsic size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	// 抬起位置落在右侧删除图标区域内时清空文本
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			// Example: width 400, total right padding 60 and right padding 10 accept x strictly
			// between 340 and 390.
			boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight())) && (x < (getWidth() - getPaddingRight()));
			int height = clearDrawable.getBounds().height();
			int y = (int) event.getY();
			// The icon is taken as vertically centred. Example: height 100 and an icon height of
			// 40 give distance 30, accepting y strictly between 30 and 70.
			int distance = (getHeight() - height) / 2;
			boolean isInnerHeight = (y > distance) && (y < (distance + height));
			if (isInnerHeight && isInnerWidth) {
				this.setText("");
			}
		}
		// The superclass still gets every event, so cursor placement and focus keep working after
		// a clear.
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable drawable = null;
		if (visible) {
			drawable = clearDrawable;
		}

		// Only the right slot changes; the other three drawables are passed back unchanged.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		if (focused) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
