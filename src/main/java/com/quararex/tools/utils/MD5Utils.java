package com.quararex.tools.utils;

import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class MD5Utils {

	/** 32位小写MD5，null按空串处理 */
	public static String get32MD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest((str == null ? "" : str).getBytes("UTF-8"));
			return NumericalUtils.byte2Hex(bytes);
		} catch (Exception e) {
			LogUtils.e("MD5Utils", e.getMessage());
			return "";
		}
	}
}
