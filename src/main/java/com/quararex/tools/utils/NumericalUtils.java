package com.quararex.tools.utils;

/**
 * 数值转换工具类
 */
public class NumericalUtils {

	/** 字节数组转小写十六进制串 */
	public static String byte2Hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
