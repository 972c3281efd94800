package com.solvanor.android.utils;

import com.quararex.tools.utils.NumericalUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密的工具类
 */
public class MD5Utils {

	/**
	 * 获取字符串16位的md5的加密串
	 * 
	 * @param value
	 * @return 32位md5的第8到24位
	 */
	public static String get16MD5(String value) {
		// 获取32位的md5
		String md5_32 = get32MD5(value);
		// Takes the middle 16 of the 32 hex chars. An empty value yields "" from get32MD5, and
		// an empty string is then returned.
		if (md5_32.isEmpty()) {
			return md5_32;
		}
		return md5_32.substring(8, 24);
	}

	/**
	 * 获取字符串32位MD5的加密串
	 * 
	 * @param value
	 * @return 32位的md5串
	 */
	public static String get32MD5(String value) {
		// This uses the platform default charset, so hashes of non-ASCII text depend on it.
		byte[] bytes = value.getBytes();

		return getByte32MD5(bytes);
	}

	/**
	 * 获取字节数组32位MD5的加密串
	 * 
	 * @param bytes
	 * @return 32位的md5串，bytes为空时返回空串
	 */
	public static String getByte32MD5(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return "";
		}

		String str = "";
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return str;
		}

		// An MD5 digest is always 16 bytes.
		byte[] md5Bytes = md5.digest(bytes);

		str = NumericalUtils.byte2Hex(md5Bytes);

		return str;
	}

}
