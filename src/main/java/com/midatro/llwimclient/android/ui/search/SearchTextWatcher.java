/*
 * Re-runs the search after each edit of the search box, then tells the adapter to redraw.
 * Non-empty text refilters the list for the current mode; empty text clears it, so an empty box
 * shows no rows rather than everything.
 */
package com.midatro.llwimclient.android.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			if (activity.searchType == 22
					|| activity.searchType == 33) {
				activity.searchContectsInfo(s.toString());
			} else if (activity.searchType == 11) {
				activity.searchConversationInfo(s.toString());
			}
		} else {
			if (activity.searchType == 22
					|| activity.searchType == 33) {
				activity.constactsList.clear();
			} else if (activity.searchType == 11) {
				activity.conversationList.clear();
			}
		}
		// Notified after every edit, even when the mode matched no branch, so the list view stays
		// in step with the activity's lists.
		activity.searchAdapter.notifyDataSetChanged();
	}

}
