package com.midatro.llwimclient.android.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {
	public static int dp2px(Context context, int dp) {
		return DensityUtil.dip2px(context, dp);
	}
}
