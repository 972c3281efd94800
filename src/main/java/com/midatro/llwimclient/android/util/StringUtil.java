package com.midatro.llwimclient.android.util;

/**
 * 字符串判空
 */
public class StringUtil {
	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}
}
