/*
 * Converts dp values to pixels and reads the screen density from display metrics.
 */
package com.quararex.community.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds half up for non-negative values. For example, 11 dp
		// at density 1.5 is 16.5, which becomes 17 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dp2px(Context context, int dp) {
		return dip2px(context, (float) dp);
	}

	/**
	 * @return 屏幕密度（每英寸像素数）
	 */
	public static int getDensity(Context context) {
		// Returns densityDpi, the dots-per-inch bucket, not the scale factor that dip2px uses.
		return context.getResources().getDisplayMetrics().densityDpi;
	}
}
