/*
 * Context helpers that decide whether a debug server applies: isApkDebugable checks the debuggable
 * flag of the application info, and getSpUrl reads the address saved in the private "settings"
 * preferences.
 */
package com.quararex.httputils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

public class AppUtils {

	/**
	 * 判断当前应用程序处于调试状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isApkDebugable(Context context) {

		// Any exception while reading the flags leaves the result false.
		boolean b = false;
		try {
			ApplicationInfo info = context.getApplicationInfo();
			b = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

		} catch (Exception e) {

		}
		return b;
	}

	/**
	 * 获取调试模式服务器地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getSpUrl(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// An empty string comes back when nothing was saved, which callers treat as no override.
		String Url = sp.getString("debug_requseturl", "");
		return Url;
	}
}
