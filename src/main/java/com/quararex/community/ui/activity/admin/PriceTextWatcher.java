/*
 * Shows the currency symbol beside the price field only while the field holds non-blank text. The
 * other two callbacks do nothing.
 */
package com.quararex.community.ui.activity.admin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 填了费用时显示金额符号
 */
class PriceTextWatcher implements TextWatcher {
	private final AdmAddActivityActivity activity;

	PriceTextWatcher(AdmAddActivityActivity activity) {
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
		// INVISIBLE keeps the symbol's space in the layout, so the surrounding views do not shift
		// when it appears.
		activity.priceIconText.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
