/*
 * Caches the views of one relay list row and is stored as the row's tag by MyContactsAdapter.
 */
package com.midatro.llwimclient.android.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final ChatRelayContactsActivity activity;
	ViewHolder(ChatRelayContactsActivity activity) {
		this.activity=activity;
	}
	ImageView ivHead;
	TextView tvUserName;
	TextView titleText;
}
