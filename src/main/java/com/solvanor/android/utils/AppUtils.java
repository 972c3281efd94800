/*
 * Static helpers for app state: where a package stands among running tasks, the device number, and
 * whether the set interval has passed since the last authentication choice.
 */
package com.solvanor.android.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtils {
	/**
	 * 返回1：应用在最前台；2：应用在其它运行中的任务里；3：应用未运行
	 * @param pageName
	 * @return
	 */
	public static int getAppSatus(Context context, String pageName) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Up to 20 recent tasks are checked, with index 0 the foreground task; an empty list makes
		// get(0) throw.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
		String name= list.get(0).topActivity.getPackageName();
		// Example: if pageName tops the first task the result is 1; if it tops a later task, 2; if
		// neither, 3.
		if(!name.equals(pageName)){
			for(ActivityManager.RunningTaskInfo info : list) {
				if (info.topActivity.getPackageName().equals(pageName)) {
					return 2;
				}
			}
			return 3;
		}
        return 1;
	}

	/**
	 * 本机设备号（IMEI，取不到时为 ANDROID_ID），用于生成流水号
	 */
	public static String getDeviceNo() {
		return com.quararex.tools.utils.CommonUtils.getPhoneImei(LlqqApplication.getInstance());
	}

	/**
	 * 距上次选择认证方式是否已超过 interval 分钟（没有记录时为 true）
	 */
	public static boolean checkInterval(Context context, int interval) {
		// The stored admin time is read here and passed with the interval to DateUtils, which
		// makes the decision.
		return com.quararex.tools.utils.DateUtils.isDisplayCheckView(context, interval,
				com.quararex.tools.utils.PreferencesUtils.getAdminTime(context, ""));
	}
}
