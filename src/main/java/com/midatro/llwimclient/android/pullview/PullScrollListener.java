/*
 * Ordinary list scroll callbacks plus onPullScrolling for header drags.
 */
package com.midatro.llwimclient.android.pullview;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动监听, 另外在拉动头部时通知
 */
public interface PullScrollListener extends AbsListView.OnScrollListener {
	void onPullScrolling(View view);
}
