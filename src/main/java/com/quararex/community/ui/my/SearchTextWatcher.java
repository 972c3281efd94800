/*
 * Reloads the activity-show list for the current search text each time the text changes, always
 * starting again from the first page.
 */
package com.quararex.community.ui.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 按关键字重新加载我的活动秀
 */
class SearchTextWatcher implements TextWatcher {
	private final MyActivityShowActivity activity;

	SearchTextWatcher(MyActivityShowActivity activity) {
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
		// The offset goes back to zero before loading, so a new keyword is queried from its first
		// page and not from where the previous search's paging had reached.
		activity.pageOffset = 0;
		activity.loadActivities(s.toString().trim());
	}
}
