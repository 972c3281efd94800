/*
 * Builds the text lists for a date picker: fixed lists of years, months or days, and a day list
 * sized to the real length of a chosen month.
 */
package com.quararex.tools.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期滚轮的数据
 */
public class TimeUtils {

	/** 年份从1970年起 */
	private static final int START_YEAR = 1970;
	/**
	 * The year list is inclusive on both ends, so type 1 yields 131 entries.
	 */
	private static final int END_YEAR = 2100;

	/**
	 * type 1：1970年~2100年；2：1月~12月；3：1日~31日
	 */
	public static List<String> getItemList(int type) {
		List<String> list = new ArrayList<String>();
		if (type == 1) {
			for (int y = START_YEAR; y <= END_YEAR; y++) {
				list.add(y + "年");
			}
		} else if (type == 2) {
			for (int m = 1; m <= 12; m++) {
				list.add(m + "月");
			}
		} else if (type == 3) {
			for (int d = 1; d <= 31; d++) {
				list.add(d + "日");
			}
		}
		return list;
	}

	/** 某年某月的天数列表，year或month未选（0）时按31天 */
	public static List<String> createdDay(int year, int month) {
		int days = 31;
		if (year > 0 && month >= 1 && month <= 12) {
			Calendar cal = Calendar.getInstance();
			// clear() resets the time fields so only year and month decide the result; for
			// example, month 2 of a leap year gives 29.
			cal.clear();
			cal.set(year, month - 1, 1);
			days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		} else if (month >= 1 && month <= 12) {
			// With no year known, February allows 29 days so no valid date is excluded.
			int[] max = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
			days = max[month - 1];
		}
		List<String> list = new ArrayList<String>();
		for (int d = 1; d <= days; d++) {
			list.add(d + "日");
		}
		return list;
	}
}
