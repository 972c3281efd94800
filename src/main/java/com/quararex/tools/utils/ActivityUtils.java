/*
 * Keeps a process-wide list of open activities behind a lazily created singleton, and offers
 * static helpers that start an activity from any context. Screens register themselves with
 * addActivity. The finish methods then remove entries from the list and call finish on them: by
 * instance, by class name, for all but one name, or all at once. Name matching accepts either the
 * fully qualified or the simple class name. The list holds strong references, so a registered
 * activity stays in it until one of the finish methods removes it.
 */
package com.quararex.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity，页面切换与按名称关闭
 */
public class ActivityUtils {

	private static ActivityUtils instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityUtils() {
	}

	/**
	 * Synchronized so two threads calling at the same time cannot each create an instance.
	 */
	public static synchronized ActivityUtils getInstance() {
		if (instance == null) {
			instance = new ActivityUtils();
		}
		return instance;
	}

	public static void switchActivity(Context context, Class<?> clazz) {
		switchActivity(context, clazz, null);
	}

	public static void switchActivity(Context context, Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(context, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Starting an activity from a context that is not an activity, such as the application,
		// needs FLAG_ACTIVITY_NEW_TASK; an activity context launches into its own task without it.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 切换后结束当前Activity */
	public static void switchActivityFinish(Context context, Class<?> clazz) {
		switchActivity(context, clazz);
		// Only an activity context can be finished; any other context just starts the target.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 从记录中移除（页面销毁时调用） */
	public void finishActivity(Activity activity) {
		activities.remove(activity);
		// The isFinishing check avoids calling finish a second time on an activity that is already
		// closing, for example when this runs from its own destroy path.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/** 关闭类名（全名或简名）相同的Activity */
	public void finishActivityForName(String className) {
		// Iterates over a copy so entries can be removed from activities inside the loop without a
		// ConcurrentModificationException.
		for (Activity a : new ArrayList<Activity>(activities)) {
			if (isNamed(a, className)) {
				activities.remove(a);
				a.finish();
			}
		}
	}

	/** 关闭除指定类名外的所有Activity */
	public void finishActivityExpet(String className) {
		for (Activity a : new ArrayList<Activity>(activities)) {
			if (!isNamed(a, className)) {
				activities.remove(a);
				a.finish();
			}
		}
	}

	public void finishAllActivity() {
		for (Activity a : new ArrayList<Activity>(activities)) {
			a.finish();
		}
		// Cleared once after the loop rather than per entry, since the loop walks a copy.
		activities.clear();
	}

	private static boolean isNamed(Activity a, String className) {
		return a.getClass().getName().equals(className) || a.getClass().getSimpleName().equals(className);
	}
}
