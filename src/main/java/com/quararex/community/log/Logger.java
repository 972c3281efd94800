/*
 * Writes info and debug log lines only while the public isShowLog switch is on.
 */
package com.quararex.community.log;

import android.util.Log;

/**
 * 社区模块日志
 */
public class Logger {
	/** 是否输出日志 */
	public static boolean isShowLog = true;

	public static void log(String tag, String msg) {
		if (isShowLog) {
			// String.valueOf turns a null message into the text null.
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void debug(String tag, String msg) {
		if (isShowLog) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
