package com.midatro.llwimclient.android.util;

/**
 * 日志
 */
public class LogUtil {
	public static void d(String tag, String msg) {
		LogUtils2.d(tag, msg);
	}
}
