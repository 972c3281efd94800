/*
 * Converts density-independent sizes to pixels and reads the screen width in pixels.
 */
package com.midatro.llwimclient.android.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
