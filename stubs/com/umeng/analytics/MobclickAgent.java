/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent). Nothing leaves the device: each call is
 * kept, as one line, in the list RECORDED, in the order made (e.g. "pageStart 15000", "event loginSucess
 * {type=...}", "eventPath [11001_1, 11001_2] 1 登录--登录成功", "signIn 13800000000").
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	/** Every call made, oldest first. */
	public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

	private MobclickAgent() {
	}

	public static void enableEncrypt(boolean enable) {
		RECORDED.add("enableEncrypt " + enable);
	}

	public static void openActivityDurationTrack(boolean open) {
		RECORDED.add("openActivityDurationTrack " + open);
	}

	public static void onPageStart(String page) {
		RECORDED.add("pageStart " + page);
	}

	public static void onPageEnd(String page) {
		RECORDED.add("pageEnd " + page);
	}

	public static void onResume(Context context) {
		RECORDED.add("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		RECORDED.add("pause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		RECORDED.add("event " + eventId + " " + attributes);
	}

	public static void onEvent(Context context, List<String> path, int value, String label) {
		RECORDED.add("eventPath " + path + " " + value + " " + label);
	}

	public static void onProfileSignIn(String userId) {
		RECORDED.add("signIn " + userId);
	}

	public static void onProfileSignOff() {
		RECORDED.add("signOff");
	}
}
