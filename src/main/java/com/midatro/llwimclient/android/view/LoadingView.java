/*
 * Indeterminate progress spinner that starts hidden; show and hide only switch between VISIBLE and
 * GONE.
 */
package com.midatro.llwimclient.android.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 标题栏中的加载圈, 平时隐藏
 */
public class LoadingView extends ProgressBar {
	public LoadingView(Context context) {
		super(context);
		setIndeterminate(true);
		setVisibility(View.GONE);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
