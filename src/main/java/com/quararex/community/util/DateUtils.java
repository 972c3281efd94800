/*
 * Formats and parses dates with SimpleDateFormat in the China locale. It also classifies a start
 * and end window against the current time and renders relative publish times. Each call builds its
 * own formatter, so no formatter instance is shared between threads.
 */
package com.quararex.community.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

	public static String formatDate(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	public static String formatTime(long millis, String pattern) {
		return formatDate(millis, pattern);
	}

	public static String getCurrentDate(String pattern) {
		return formatDate(System.currentTimeMillis(), pattern);
	}

	public static String getCurrentTime(String pattern) {
		return formatDate(System.currentTimeMillis(), pattern);
	}

	/**
	 * 按格式解析时间；文本只写到日期时（如 "2016-03-21" 对 "yyyy-MM-dd HH:mm:ss"），按格式的相应前段解析
	 * 
	 * @return 毫秒数，无法解析时为 0
	 */
	public static long toMillis(String text, String pattern) {
		// Null text gives 0, the same value as unparseable text.
		if (text == null) {
			return 0;
		}
		text = text.trim();
		try {
			// parse reads from the start of the text and ignores any trailing characters. It
			// throws when the text runs out before the pattern is filled.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
		} catch (ParseException e) {
			// The fallback cuts the pattern to the text's length, which assumes each pattern
			// letter lines up with one character. For "2016-03-21" (10 chars) against "yyyy-MM-dd
			// HH:mm:ss", this retries with "yyyy-MM-dd", giving midnight of that day.
			if (text.length() < pattern.length()) {
				try {
					return new SimpleDateFormat(pattern.substring(0, text.length()), Locale.CHINA).parse(text).getTime();
				} catch (ParseException e1) {
					return 0;
				}
			}
			return 0;
		}
	}

	public static long parseDate(String text, String pattern) {
		return toMillis(text, pattern);
	}

	/**
	 * @return -1 还没开始，0 已经截止，1 进行中
	 */
	public static int getTimeState(long begin, long end) {
		// Both boundaries count as in progress: now == begin and now == end each return 1.
		long now = System.currentTimeMillis();
		if (now < begin) {
			return -1;
		} else if (now > end) {
			return 0;
		}
		return 1;
	}

	/**
	 * 截止时间，如 "2016-03-21 18:00截止"
	 */
	public static String formatEndTime(long millis) {
		return formatDate(millis, "yyyy-MM-dd HH:mm") + "截止";
	}

	/**
	 * 发布时间：刚刚、N分钟前、N小时前，超过一天显示日期
	 */
	public static String formatPubTime(Context context, long millis) {
		// Examples: a 90 s difference gives "1分钟前", and 3 h 59 min gives "3小时前". A time in the
		// future has a negative difference, so it also shows "刚刚".
		long diff = System.currentTimeMillis() - millis;
		if (diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		return formatDate(millis, "yyyy-MM-dd HH:mm");
	}
}
