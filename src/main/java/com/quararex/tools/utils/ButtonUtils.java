/*
 * Debounces clicks with one shared timestamp for every caller.
 */
package com.quararex.tools.utils;

/**
 * 防止按钮连续点击
 */
public class ButtonUtils {

	private static final long MIN_INTERVAL = 800;
	private static long lastClickTime;

	/** 距上次点击不足800毫秒时为true */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < MIN_INTERVAL;
		// The timestamp updates even on a rejected click, so tapping every 500 ms is rejected each
		// time after the first.
		lastClickTime = time;
		return fast;
	}
}
