/*
 * Reads the app's own package info and application flags. Version lookups fall back to an empty
 * name or code 0 when the package manager cannot find this package.
 */
package com.quararex.tools.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class AppUtils {

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 requests only the basic package info, which already carries the version name
			// and code.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 当前版本名，取不到时为"" */
	public static String getCurrentVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getCurrentVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/** 是否为可调试的包 */
	public static boolean isApkDebugable(Context context) {
		// FLAG_DEBUGGABLE is one bit of the flags field; masking with it and comparing to 0 tests
		// just that bit.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
