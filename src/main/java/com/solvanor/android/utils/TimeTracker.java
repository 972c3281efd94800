/*
 * Times an authentication across screens through the "auth_time" preferences file. A shared start
 * time is written only when none is stored, and stop adds each tracker's segment to a stored
 * total. Static methods read the elapsed time, the total and the 5-minute timeout, and reset
 * clears both values.
 */
package com.solvanor.android.utils;

import android.content.Context;

import com.quararex.tools.utils.PreferencesUtils;

/**
 * 记录一次认证所用的时间（开始时间与累计时长存在本地）
 */
public class TimeTracker {

	private static final String SP = "auth_time";
	private static final String START = "start";
	private static final String TOTAL = "total";
	/** 超过 5 分钟算超时 */
	private static final long TIME_OUT = 5 * 60 * 1000L;

	private Context context;
	private long start;

	public TimeTracker(Context context) {
		this.context = context.getApplicationContext();
		start = System.currentTimeMillis();
		// Only the first tracker after a reset records the session start; later trackers keep it,
		// so elapsed time covers the whole session.
		if (PreferencesUtils.getLong(SP, this.context, START, 0) == 0) {
			PreferencesUtils.putLong(SP, this.context, START, start);
		}
	}

	/** 清除记录，重新开始计时 */
	public static void reset(Context context) {
		PreferencesUtils.putLong(SP, context, START, 0);
		// START back at 0 makes getElapsedTime return 0 until a new TimeTracker writes a fresh
		// start.
		PreferencesUtils.putLong(SP, context, TOTAL, 0);
	}

	public void reset() {
		reset(context);
		start = System.currentTimeMillis();
	}

	/** 累计记录的时长 */
	public static long getTime(Context context) {
		return PreferencesUtils.getLong(SP, context, TOTAL, 0);
	}

	/** 从开始计时到现在的时长 */
	public static long getElapsedTime(Context context) {
		long s = PreferencesUtils.getLong(SP, context, START, 0);
		// With start stored at t, a call at t + 310000 returns 310000, which isTimedOut treats as
		// over the limit.
		return s == 0 ? 0 : System.currentTimeMillis() - s;
	}

	public static boolean isTimedOut(Context context) {
		return getElapsedTime(context) > TIME_OUT;
	}

	/** 停止本段计时，并计入累计时长 */
	public void stop() {
		// A segment from start 1000 to stop 41000 adds 40000, so a stored total of 20000 becomes
		// 60000; start then moves to now so the next stop counts only new time.
		record(context, System.currentTimeMillis() - start);
		start = System.currentTimeMillis();
	}

	/** 累计一段时长 */
	public void record(Context context, long millis) {
		PreferencesUtils.putLong(SP, context, TOTAL, getTime(context) + millis);
	}
}
