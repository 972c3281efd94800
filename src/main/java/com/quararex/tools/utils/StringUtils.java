/*
 * Static string helpers: blank checks, turning parsed map values into strings, URL and
 * query-string building, coloring part of a text, pulling numbers out of a string, and masking an
 * ID number. Several helpers build on isEmpty, and getColorString and highlight both end in
 * setColor.
 */
package com.quararex.tools.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * Private constructor so the class is used only through its static methods.
	 */
	private StringUtils() {
	}

	/** null、空串或只有空白时为true */
	public static boolean isEmpty(String str) {
		// Trimming first means a string of spaces such as "   " also counts as empty.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 把Gson解析出的Map的值转成字符串：null为""，整数值的Double去掉".0"（10001.0 → "10001"）
	 */
	public static Map<String, String> obj2Str(Map<String, ?> map) {
		// A new map is returned even for null input, so callers never get null back.
		Map<String, String> result = new HashMap<String, String>();
		if (map == null) {
			return result;
		}
		for (Map.Entry<String, ?> e : map.entrySet()) {
			result.put(e.getKey(), valueToString(e.getValue()));
		}
		return result;
	}

	/** 与obj2Str相同 */
	public static Map<String, String> toStringMap(Map<String, ?> map) {
		return obj2Str(map);
	}

	private static String valueToString(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Double) {
			double d = (Double) value;
			// NaN fails d == rint(d), and the infinity check is needed because rint(Infinity)
			// equals Infinity. The 1e15 bound keeps the cast to long exact, so 10001.0 becomes
			// "10001" while 2.5 falls through and stays "2.5".
			if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
				return String.valueOf((long) d);
			}
		}
		// Any other type, such as a Boolean or String, uses String.valueOf, so true becomes
		// "true".
		return String.valueOf(value);
	}

	/** 解析网页地址：去掉首尾空白，没有协议头时补上http:// */
	public static String paserWebUrl(String url) {
		if (isEmpty(url)) {
			return "";
		}
		url = url.trim();
		if (!url.contains("://")) {
			url = "http://" + url;
		}
		return url;
	}

	/** 给text中[start, end)的文字设置颜色 */
	public static CharSequence setColor(Context context, String text, int colorRes, int start, int end) {
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// If the range is invalid, the text comes back with no color and no exception is thrown.
		if (start >= 0 && end <= text.length() && start < end) {
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return style;
	}

	/** 给whole中第一次出现的part设置颜色 */
	public static CharSequence getColorString(String whole, String part, Context context, int colorRes) {
		// Only the first match is colored. A null whole or part, or a missing part, returns whole
		// unchanged, and that may be null.
		int start = (whole == null || part == null) ? -1 : whole.indexOf(part);
		if (start < 0) {
			return whole;
		}
		return setColor(context, whole, colorRes, start, start + part.length());
	}

	/** 高亮显示whole中的part */
	public static CharSequence highlight(String whole, String part, Context context, int colorRes) {
		return getColorString(whole, part, context, colorRes);
	}

	/** 把"1,3,5"这样的动作串转成数字列表 */
	public static List<Integer> getListFromString(String str) {
		List<Integer> list = new ArrayList<Integer>();
		if (isEmpty(str)) {
			return list;
		}
		// Splitting on runs of non-digits turns "1,3,5" into 1, 3 and 5, and a leading separator
		// yields an empty piece that the length check skips. Minus signs are dropped, so "-2"
		// gives 2, and a run of digits beyond int range makes parseInt throw
		// NumberFormatException.
		for (String s : str.split("[^0-9]+")) {
			if (s.length() > 0) {
				list.add(Integer.parseInt(s));
			}
		}
		return list;
	}

	/** 把参数拼成 key1=value1&key2=value2 */
	public static String getSpecialString(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		// Pairs follow the map's iteration order, and keys and values are appended without URL
		// encoding.
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
		}
		return sb.toString();
	}

	/** 身份证号只显示前3位和后4位，其余用*代替 */
	public static String paseIdNo(String idNo) {
		// Strings of 7 characters or fewer are returned as they are, because there would be
		// nothing left to mask.
		if (isEmpty(idNo) || idNo.length() <= 7) {
			return idNo;
		}
		StringBuilder sb = new StringBuilder(idNo.substring(0, 3));
		// For "12345678", i runs from 3 to 3, which gives "123" + "*" + "5678".
		for (int i = 3; i < idNo.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(idNo.substring(idNo.length() - 4)).toString();
	}
}
