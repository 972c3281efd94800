/*
 * Captures the screen width and height in pixels once, from the first context passed in, and
 * returns that same instance afterwards.
 */
package com.quararex.tools.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕参数（像素）
 */
public class DisplayParams {

	public int screenWidth;
	public int screenHeight;

	private static DisplayParams instance;

	/**
	 * The values are fixed at creation; instance is only built while null, so later display
	 * changes are not picked up.
	 */
	private DisplayParams(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public static DisplayParams getInstance(Context context) {
		if (instance == null) {
			instance = new DisplayParams(context);
		}
		return instance;
	}
}
