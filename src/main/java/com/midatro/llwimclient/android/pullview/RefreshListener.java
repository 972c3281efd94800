/*
 * Callbacks the pull list raises for a pull-down refresh and for a load-more request.
 */
package com.midatro.llwimclient.android.pullview;

/**
 * 下拉刷新和上拉加载更多
 */
public interface RefreshListener {
	void onRefresh();

	void onLoadMore();
}
