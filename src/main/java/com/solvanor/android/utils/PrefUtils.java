/*
 * Thin wrappers over PreferencesUtils: the generic put/get methods take the preferences file name
 * first, and the named methods store the selected social-security user, the last auth-method time
 * and the auth-passed flag. Each put returns whatever boolean PreferencesUtils returns.
 */
package com.solvanor.android.utils;

import android.content.Context;

import com.quararex.tools.utils.PreferencesUtils;

/**
 * SharedPreferences 存取
 */
public class PrefUtils {

	public static boolean putString(String name, Context context, String key, String value) {
		return PreferencesUtils.putString(name, context, key, value);
	}

	public static String getString(String name, Context context, String key) {
		return PreferencesUtils.getString(name, context, key);
	}

	public static boolean putBoolean(String name, Context context, String key, boolean value) {
		return PreferencesUtils.putBoolean(name, context, key, value);
	}

	public static boolean getBoolean(String name, Context context, String key, boolean defaultValue) {
		return PreferencesUtils.getBoolean(name, context, key, defaultValue);
	}

	public static boolean putInt(String name, Context context, String key, int value) {
		return PreferencesUtils.putInt(name, context, key, value);
	}

	public static int getInt(String name, Context context, String key, int defaultValue) {
		return PreferencesUtils.getInt(name, context, key, defaultValue);
	}

	/** 保存选中的社保用户 */
	public static boolean saveSocUserSsiId(Context context, String ssiId) {
		// Paired with getSelectedSsiId; both go through PreferencesUtils' own storage for the
		// current user id.
		return PreferencesUtils.setCurrentSocUserId(context, ssiId);
	}

	/** 选中的社保用户 */
	public static String getSelectedSsiId(Context context, String defaultValue) {
		return PreferencesUtils.getCurrentSocUserId(context, defaultValue);
	}

	/** 保存上次选择认证方式的时间 */
	public static boolean saveString(Context context, String time) {
		// The value stored is the time passed in, not the current time.
		return PreferencesUtils.setAdminTime(context, time);
	}

	/** 记录认证已通过 */
	public static boolean setAuthPassed(Context context, boolean passed) {
		// Written under key "authPassed" in the SP_USER_INFO file, so it can be read back with
		// getBoolean(PreferencesUtils.SP_USER_INFO, context, "authPassed", ...).
		return PreferencesUtils.putBoolean(PreferencesUtils.SP_USER_INFO, context, "authPassed", passed);
	}
}
