/*
 * Thin wrappers over android.util.Log. log, d and debug all write at debug level, and i writes at
 * info level. String.valueOf turns a null message into "null".
 */
package com.midatro.llwimclient.android.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils2 {
	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
