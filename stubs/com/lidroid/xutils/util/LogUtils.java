/* Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry), written from its callers:
 * logs a message to android.util.Log, tagged with the calling class's simple name. */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	private LogUtils() {
	}

	public static void e(String content) {
		Log.e(callerTag(), String.valueOf(content));
	}

	private static String callerTag() {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		if (trace.length > 2) {
			String cls = trace[2].getClassName();
			return cls.substring(cls.lastIndexOf('.') + 1);
		}
		return "LogUtils";
	}
}
