/*
 * Both methods give the result of NetUtils.checkNetState and differ only in name.
 */
package com.solvanor.android.utils;

import android.content.Context;

import com.quararex.tools.utils.NetUtils;

/**
 * 网络状态
 */
public class NetworkUtil {

	/** 网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		return NetUtils.checkNetState(context);
	}

	/** 与 isNetworkAvailable 相同 */
	public static boolean isAvailable(Context context) {
		return NetUtils.checkNetState(context);
	}
}
