/*
 * Tracks the announcement content as it is typed, keeping the latest text on the activity and
 * showing how many of 300 characters remain.
 */
package com.quararex.community.ui.annoucement.admin;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 公告内容剩余字数（共 300 字）
 */
class AnnAddContentWatcher implements TextWatcher {
	private final AnnManagementAddActivity activity;

	AnnAddContentWatcher(AnnManagementAddActivity activity) {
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
		activity.lastText = s.toString();
		// Nothing clamps this, so 305 characters would show -5.
		activity.charCountText.setText(String.valueOf(300 - s.length()));
	}
}
