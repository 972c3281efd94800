package com.midatro.llwimclient.android.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views cached by StartChatContactsAdapter as the row's tag.
 */
class StartChatViewHolder {

	final StartChatActivity activity;

	StartChatViewHolder(StartChatActivity startchatactivity) {
		activity = startchatactivity;
	}

	ImageView headImage;
	TextView userName;
	ImageView checkImage;
}
