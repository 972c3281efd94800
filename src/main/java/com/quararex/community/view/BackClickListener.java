/*
 * Callback for a back tap in a title bar.
 */
package com.quararex.community.view;

/**
 * 标题栏返回点击
 */
public interface BackClickListener {
	void onBackClick();
}
