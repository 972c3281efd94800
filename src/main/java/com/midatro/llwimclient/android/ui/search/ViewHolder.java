/*
 * Caches the child views of one search row, stored as the row's tag. Contact rows fill the avatar,
 * name, number and both buttons; conversation rows fill the avatar, name and tvSearchDesc, leaving
 * the rest null.
 */
package com.midatro.llwimclient.android.ui.search;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final SearchActivity activity;
	
	ViewHolder(SearchActivity activity){
		this.activity = activity;
	}
	
	ImageView ivUserHead;
	TextView tvUserName;
	TextView tvLlNumber;
	Button btnAdd;//加好友的按钮
	Button btnMsg;
	TextView tvSearchDesc;
}
