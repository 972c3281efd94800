/*
 * Footer row of a pull-to-load list: one centred text line whose wording follows a numeric state,
 * whose bottom margin the list can change while the user pulls, and which can be hidden without
 * being removed.
 */
package com.midatro.llwimclient.android.pullview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 上拉加载更多的底部: 状态 0 查看更多, 1 松开载入更多, 2 正在加载
 */
class FooterView extends LinearLayout {
	private final TextView hintView;

	FooterView(Context context) {
		super(context);
		hintView = new TextView(context);
		hintView.setGravity(Gravity.CENTER);
		hintView.setPadding(0, 20, 0, 20);
		addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setState(0);
	}

	void setState(int state) {
		// Any state other than 1 or 2, including 0 or a negative number, shows the 查看更多 text.
		hintView.setText(state == 2 ? "正在加载..." : state == 1 ? "松开载入更多" : "查看更多");
	}

	void setBottomMargin(int margin) {
		LayoutParams lp = (LayoutParams) hintView.getLayoutParams();
		// Negative margins are clamped, so setBottomMargin(-30) stores 0 and getBottomMargin never
		// returns less than zero.
		lp.bottomMargin = Math.max(margin, 0);
		hintView.setLayoutParams(lp);
	}

	int getBottomMargin() {
		return ((LayoutParams) hintView.getLayoutParams()).bottomMargin;
	}

	void hide() {
		hintView.setVisibility(View.GONE);
	}

	void show() {
		hintView.setVisibility(View.VISIBLE);
	}
}
