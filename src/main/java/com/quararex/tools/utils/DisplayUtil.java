/*
 * Converts between dp and pixels using the display density, rounding to the nearest pixel or dp.
 */
package com.quararex.tools.utils;

import android.content.Context;

/**
 * dp与px的换算
 */
public class DisplayUtil {

	public static int dip2px(Context context, float dipValue) {
		return dip2px(dipValue, context.getResources().getDisplayMetrics().density);
	}

	/** 按屏幕密度 scale 换算 */
	public static int dip2px(float dipValue, float scale) {
		// Adding 0.5 before truncating rounds positive values to nearest: 7 dp at density 1.5 is
		// 10.5, plus 0.5 gives 11.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 100 px at density 3.0 is 33.3, plus 0.5 truncates to 33.
		return (int) (pxValue / scale + 0.5f);
	}
}
