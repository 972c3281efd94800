package com.midatro.llwimclient.android.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views cached by MyContactsAdapter as the row's tag.
 */
class ViewHolder {

	final StartChatActivity activity;

	ViewHolder(StartChatActivity startchatactivity) {
		activity = startchatactivity;
	}

	ImageView headImage;
	TextView userName;
	ImageView checkImage;
}
