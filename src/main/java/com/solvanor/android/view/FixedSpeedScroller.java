/*
 * A Scroller that forces every scroll to run for 800 ms.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定翻页时长的 Scroller，让广告轮播翻页慢一些
 */
public class FixedSpeedScroller extends Scroller {

	/** 翻页用时（毫秒） */
	private int mDuration = 800;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration passed in is ignored so every page turn takes mDuration.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
