package com.midatro.llwimclient.android.util;

/**
 * 日志
 */
public class LogUtils {
	public static void log(String tag, String msg) {
		LogUtils2.log(tag, msg);
	}

	public static void d(String tag, String msg) {
		LogUtils2.d(tag, msg);
	}
}
