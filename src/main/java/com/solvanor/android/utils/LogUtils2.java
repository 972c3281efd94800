/*
 * Both methods pass the message on to LogUtils.e.
 */
package com.solvanor.android.utils;

import com.quararex.tools.utils.LogUtils;

/**
 * 调试日志
 */
public class LogUtils2 {

	public static void debug(String tag, String msg) {
		LogUtils.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		LogUtils.e(tag, msg);
	}
}
