package com.quararex.tools.utils;

import android.util.Log;

/**
 * 日志工具类，isShowLog为false时不输出
 */
public class LogUtils {

	public static boolean isShowLog = true;

	private LogUtils() {
	}

	public static void e(String tag, Object msg) {
		if (isShowLog) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, Object msg) {
		if (isShowLog) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
