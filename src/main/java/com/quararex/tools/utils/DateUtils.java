/*
 * Formats timestamps with fixed patterns in the China locale, and parses strings that are either
 * millisecond counts or one of three date patterns. stringToDate and friendlyTime share that
 * parsing. On failure, stringToDate falls back to the epoch and friendlyTime echoes the input.
 * Each call builds a new SimpleDateFormat, so no formatter is shared between threads.
 */
package com.quararex.tools.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

	/**
	 * Tried longest first, because SimpleDateFormat.parse accepts a matching prefix and ignores
	 * the rest. If "yyyy-MM-dd" came first, "2020-01-01 12:00" would parse as midnight.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String FormatDate() {
		return FormatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
	}

	public static String FormatDate(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	public static String getNowTime() {
		return FormatDate();
	}

	public static String getDateFormat(long time, String pattern) {
		return FormatDate(time, pattern);
	}

	public static String getDateYHDHM(long time) {
		return FormatDate(time, "yyyy-MM-dd HH:mm");
	}

	public static String getDateHDHM(long time) {
		return FormatDate(time, "MM-dd HH:mm");
	}

	public static String getDateYHD(long time) {
		return FormatDate(time, "yyyy-MM-dd");
	}

	/** 解析毫秒数或 yyyy-MM-dd[ HH:mm[:ss]] 形式的时间，无法解析时返回1970-01-01 */
	public static Date stringToDate(String time) {
		Date date = parse(time);
		return date == null ? new Date(0) : date;
	}

	/**
	 * 友好的时间显示：刚刚、n分钟前、n小时前、昨天、n天前，更早的显示日期
	 */
	public static String friendlyTime(long time) {
		return friendlyTime(String.valueOf(time));
	}

	public static String friendlyTime(String time) {
		Date date = parse(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		// A time in the future gives a negative diff and lands in the first branch.
		long diff = System.currentTimeMillis() - date.getTime();
		long minute = 60 * 1000L;
		if (diff < minute) {
			return "刚刚";
		} else if (diff < 60 * minute) {
			// Integer division truncates: 150000 ms shows as 2 minutes.
			return diff / minute + "分钟前";
		} else if (diff < 24 * 60 * minute) {
			return diff / (60 * minute) + "小时前";
		}
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// Days are counted from the start of today, plus one. At 10:00, a time 26 hours earlier is
		// 16 hours before midnight, so 0 + 1 = 1 gives yesterday. A time 50 hours earlier is 40
		// hours before midnight, so 1 + 1 = 2 gives "2天前".
		long days = (today.getTimeInMillis() - date.getTime()) / (24 * 60 * minute) + 1;
		if (days <= 1) {
			return "昨天";
		} else if (days < 30) {
			return days + "天前";
		}
		// Thirty days or more shows the plain date.
		return getDateYHD(date.getTime());
	}

	/**
	 * 距上次记录的时间（毫秒串）是否已超过interval分钟；没有记录时为true
	 */
	public static boolean isDisplayCheckView(Context context, int interval, String lastTime) {
		if (StringUtils.isEmpty(lastTime)) {
			return true;
		}
		try {
			long last = Long.parseLong(lastTime.trim());
			// interval is in minutes: 5 means more than 300000 ms must have passed.
			return System.currentTimeMillis() - last > interval * 60 * 1000L;
		} catch (NumberFormatException e) {
			// A stored value that is not a number is treated like having no record.
			return true;
		}
	}

	private static Date parse(String time) {
		if (StringUtils.isEmpty(time)) {
			return null;
		}
		time = time.trim();
		// Ten or more digits are read as epoch milliseconds; shorter strings go to the patterns.
		// friendlyTime(long) relies on this by turning its long into such a string.
		if (time.matches("\\d{10,}")) {
			return new Date(Long.parseLong(time));
		}
		for (String p : PATTERNS) {
			try {
				return new SimpleDateFormat(p, Locale.CHINA).parse(time);
			} catch (ParseException e) {
				// 换下一种格式
			}
		}
		return null;
	}
}
