/*
 * ListView that can show a centered "加载更多" text footer. setPullLoadEnable adds or removes that one
 * footer view.
 */
package com.quararex.tools.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 列表：可在底部显示“加载更多”，setPullLoadEnable(false)时不显示
 */
public class SwipeMenuListView extends ListView {

	private TextView footerView;
	private boolean pullLoadEnable = false;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// One footer view is created and reused for every add and remove.
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		footerView.setPadding(0, padding, 0, padding);
		footerView.setText("加载更多");
	}

	public void setPullLoadEnable(boolean enable) {
		// Repeating the same setting does nothing, so the footer is never added twice.
		if (enable == pullLoadEnable) {
			return;
		}
		pullLoadEnable = enable;
		if (enable) {
			// Added as not selectable, so the footer does not act like a list item when tapped.
			addFooterView(footerView, null, false);
		} else {
			removeFooterView(footerView);
		}
	}
}
