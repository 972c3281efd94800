/*
 * Routes a tapped search row to the activity's handler for the current mode: contacts for 22 and
 * 33, conversations for 11, and nothing for any other value.
 */
package com.midatro.llwimclient.android.ui.search;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final SearchActivity activity;
	
	SearchItemClickListener(SearchActivity activity){
		this.activity = activity;
		
	}
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
			if (activity.searchType == 22 || activity.searchType == 33) {
				
				activity.clickConstactsItem(position);
			} else if (activity.searchType == 11) {
				activity.clickConversationItem(position);
			}
	}

}
