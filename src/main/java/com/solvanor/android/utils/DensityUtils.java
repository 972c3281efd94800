/*
 * Converts dp to whole pixels using the screen density.
 */
package com.solvanor.android.utils;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, which becomes
		// 5 instead of 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
