/*
 * A lazily created singleton with two actions. appExit finishes all tracked activities and then
 * asks the system to kill this package's background processes. clearCommInfo clears the user's
 * community id and name and stores false for the community-admin flag.
 */
package com.solvanor.android.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;

/**
 * 应用程序管理:退出应用,清理社区信息
 */
public class AppManager {

	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 退出应用程序
	 */
	public void appExit(Context context) {
		ActivityUtils.getInstance().finishAllActivity();
		ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		activityMgr.killBackgroundProcesses(context.getPackageName());
	}

	/**
	 * 退出登录时清理社区信息
	 */
	public void clearCommInfo(Context context) {
		User.getInstance().setCommunity_id(null);
		User.getInstance().setCommunity_name(null);
		PreferencesUtils.putBoolean(PreferencesUtils.SP_USER_INFO, context, PreferencesUtils.ISADMIN_SHEQU, false);
	}
}
