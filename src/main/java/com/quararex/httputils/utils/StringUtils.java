package com.quararex.httputils.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 字符串是否为空 (null 或 "")
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
