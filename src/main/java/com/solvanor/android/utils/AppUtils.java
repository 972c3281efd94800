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
		// Only the 20 most recent tasks are checked; entry 0 is taken as the foreground task.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
		String name= list.get(0).topActivity.getPackageName();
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
}
