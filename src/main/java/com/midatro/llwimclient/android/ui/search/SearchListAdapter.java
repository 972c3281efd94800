/*
 * Adapts the activity's filtered list for the current mode to the list view, reading the
 * activity's fields on every call instead of keeping its own copy. The row count comes from
 * constactsList for modes 22 and 33, from conversationList for 11, and is zero otherwise; row
 * views are built by the activity's initContactsView or initConversationView.
 */
package com.midatro.llwimclient.android.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class SearchListAdapter extends BaseAdapter {
	final SearchActivity activity;
	SearchListAdapter(SearchActivity activity){
		this.activity = activity;
	}
	@Override
	public int getCount() {
		int count = 0;
		if (activity.searchType == 22
				|| activity.searchType == 33) {
			if (activity.constactsList != null) {
				count = activity.constactsList.size();
			}
		} else if (activity.searchType == 11) {
			if (activity.conversationList != null) {
				count = activity.conversationList.size();
			}
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// Rows are read by position from the activity's lists, so no item object or id is
		// supplied.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (activity.searchType == 22
				|| activity.searchType == 33) {
			view = activity.initContactsView(position, convertView,
					activity.constactsList);
		} else {
			view = activity.initConversationView(position, convertView,
					activity.conversationList);
		}
		return view;
	}
}
