/*
 * Keeps one process-wide list of open activities so a caller can close every screen but one.
 * Activities join and leave through add and remove, and all three methods lock the single shared
 * instance, so the list never changes while another thread is inside one of them.
 */
package com.midatro.llwimclient.android.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的聊天界面
 */
public class ActivityCollector {
	private static final ActivityCollector instance = new ActivityCollector();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityCollector getInstance() {
		return instance;
	}

	public synchronized void add(Activity activity) {
		activities.add(activity);
	}

	public synchronized void remove(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭类名(简单名)不是 name 的界面 */
	public synchronized void finishAllExcept(String name) {
		// The loop runs over a copy, so a remove() that reaches the list while finishing (the lock
		// is reentrant) cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Activities that are already finishing are skipped, so finish() is not called twice.
			// Only the simple class name is compared, so classes with the same simple name in
			// different packages are all kept.
			if (!activity.getClass().getSimpleName().equals(name) && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
