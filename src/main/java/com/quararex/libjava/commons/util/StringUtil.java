/*
 * Null-safe emptiness checks; the trim variant also counts whitespace-only strings, such as three
 * spaces, as empty.
 */
package com.quararex.libjava.commons.util;

public class StringUtil {

	/**
	 * 判断字符串是空的
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	/**
	 * 判断字符串经过trim后是空的
	 */
	public static boolean isEmptyAfterTrim(String str) {
		return str == null || str.trim().isEmpty();
	}

	private StringUtil() {
	}

}
