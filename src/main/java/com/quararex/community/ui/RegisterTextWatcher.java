/*
 * Calls the registration screen's updateCommitButton after each change to a watched field, so the
 * commit button's state follows the input. The before-change and on-change hooks are left empty.
 */
package com.quararex.community.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 报名输入变化时更新提交按钮
 */
class RegisterTextWatcher implements TextWatcher {
	private final RegisterActivity activity;

	RegisterTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateCommitButton();
	}
}
