/*
 * Watches an input field's text: after each change it shows or hides the given clear button and
 * tells the callback whether the text's length is within the password range. Only afterTextChanged
 * does any work.
 */
package com.solvanor.android.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框内容长度监听:有内容时显示清除按钮,没有内容时隐藏;
 * 设置了回调时,通知密码长度是否符合要求(6-16位)。
 */
public class LengthTextWatcher implements TextWatcher {

	/** 清除按钮(传入的是输入框本身时不改变它的显示) */
	private View view;
	private Callback callback;

	public interface Callback {
		/** 输入长度符合要求时为true */
		void setFocusables(boolean b);
	}

	public LengthTextWatcher(View view) {
		this.view = view;
	}

	public void setListenser(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// When the input field itself is passed, its visibility is never touched, so the watcher
		// can run with only the callback.
		if (view != null && !(view instanceof EditText)) {
			view.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
		if (callback != null) {
			// Any characters count: at the sixth character this sends true, and at the seventeenth
			// it sends false.
			callback.setFocusables(CommonUtils.checkPasswordLength(s.toString()));
		}
	}
}
