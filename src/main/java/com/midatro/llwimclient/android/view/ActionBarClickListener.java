/*
 * Callbacks for taps on the title bar's back, settings and right-hand text.
 */
package com.midatro.llwimclient.android.view;

/**
 * 标题栏的点击
 */
public interface ActionBarClickListener {
	void onBackClick();

	void onSettingsClick();

	void onRightTextClick();
}
