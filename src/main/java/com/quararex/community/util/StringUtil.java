/*
 * Checks for empty strings and mobile number format, and masks the middle digits of a phone
 * number.
 */
package com.quararex.community.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	public static boolean isEmpty(String str) {
		// The literal "null" counts as empty only when it is unpadded; " null " is not caught,
		// since only the whitespace check trims.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	/**
	 * 11位、以1开头的手机号
	 */
	public static boolean isValidPhone(String phone) {
		// Exactly 11 digits with a leading 1. Spaces, a country prefix or a plus sign make it
		// fail.
		return phone != null && PHONE.matcher(phone).matches();
	}

	/**
	 * 隐藏手机号中间四位，如 138****5678
	 */
	public static String maskPhone(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		// For example, "13812345678" becomes "138****5678". Longer input keeps everything from
		// index 7 on.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
}
