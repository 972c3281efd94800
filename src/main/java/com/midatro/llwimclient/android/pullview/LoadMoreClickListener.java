/*
 * Tapping the footer calls the list's startLoadMore directly, without any pull gesture.
 */
package com.midatro.llwimclient.android.pullview;

import android.view.View;

/**
 * 点底部加载更多
 */
class LoadMoreClickListener implements View.OnClickListener {
	final ChatPullDownListView listView;

	LoadMoreClickListener(ChatPullDownListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
