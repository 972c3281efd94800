/*
 * Switches the chat input bar between a send button and a voice switch button, based on whether
 * the input box holds any text. It is attached as a TextWatcher, and it reports to the
 * ChatInputView it was built with.
 */
package com.midatro.llwimclient.android.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 有输入文字时显示发送按钮, 否则显示语音切换按钮
 */
class InputTextWatcher implements TextWatcher {
	final ChatInputView view;

	InputTextWatcher(ChatInputView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Runs after every edit, including deletions. Clearing the last character therefore brings the
	 * switch button back at once.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			view.showSendButton();
		} else {
			view.showSwitchButton();
		}
	}
}
