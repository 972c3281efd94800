/*
 * Records the header content height as the list's refresh threshold after the first layout pass,
 * then unregisters so later layouts never overwrite it.
 */
package com.midatro.llwimclient.android.pullview;

import android.view.ViewTreeObserver;

/**
 * 头部布局好后记下它的高度, 拉过这个高度松开即刷新
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ChatPullDownListView listView;

	HeaderLayoutListener(ChatPullDownListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.refreshHeight = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
