package com.quararex.tools.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

	private LogUtils() {
	}

	public static void e(String tag, Object msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, Object msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
