/*
 * Pull-down header whose inflated content starts collapsed at height 0; the list sets its visible
 * height as the user drags and switches the hint text by state.
 */
package com.midatro.llwimclient.android.pullview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midatro.llwimclient.R;

/**
 * 下拉刷新的头部: 高度随拉动变化, 状态 0 下拉刷新, 1 松开刷新, 2 正在刷新
 */
class HeaderView extends LinearLayout {
	private final LinearLayout container;
	private final TextView hintView;

	HeaderView(Context context) {
		super(context);
		container = (LinearLayout) View.inflate(context, R.layout.im_pull_header, null);
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Looked up on this view, which works because the inflated container has just been added
		// as a child.
		hintView = (TextView) findViewById(R.id.xlistview_header_hint);
	}

	void setState(int state) {
		hintView.setText(state == 2 ? "正在加载..." : state == 1 ? "松开查看更多消息" : "下拉查看更多消息");
	}

	void setVisiableHeight(int height) {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		// Heights below zero are clamped, so -40 collapses the header to 0.
		lp.height = Math.max(height, 0);
		container.setLayoutParams(lp);
	}

	int getVisiableHeight() {
		return container.getLayoutParams().height;
	}
}
