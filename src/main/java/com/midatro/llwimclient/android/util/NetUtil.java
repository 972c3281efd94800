package com.midatro.llwimclient.android.util;

import android.content.Context;

/**
 * 网络是否可用
 */
public class NetUtil {
	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
