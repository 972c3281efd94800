/*
 * Shared helpers for joining byte arrays, looking up a device identifier and a local IPv4 address,
 * and checking a mobile number's format, plus the advert image folder path.
 */
package com.quararex.tools.utils;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 公共常量与工具方法
 */
public class CommonUtils {

	/** 广告图片目录 */
	public static final String ADVERT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/eye_midatro_model/advert";

	/** 拼接两个字节数组 */
	public static byte[] add(byte[] a, byte[] b) {
		// Both arrays must be non-null; the result holds a's bytes followed by b's.
		byte[] result = new byte[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	/** 手机IMEI，取不到时用ANDROID_ID，都没有时为"" */
	public static String getPhoneImei(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can throw without the phone-state permission, which the catch below
			// absorbs.
			id = tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			// 没有权限
		}
		if (StringUtils.isEmpty(id)) {
			// ANDROID_ID is used when the IMEI is empty or could not be read.
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/** 本机第一个非回环的IPv4地址，没有时为"" */
	public static String getNetIpAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					// A four-byte address is IPv4, and sixteen-byte IPv6 addresses are skipped.
					// Interfaces are walked in enumeration order, and the first match wins.
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogUtils.e("CommonUtils", e.getMessage());
		}
		return "";
	}

	/** 是否为11位手机号（1开头） */
	public static boolean isMobileNO(String mobile) {
		// Requires 1, then a digit from 3 to 9, then nine more digits, eleven in all;
		// "12345678901" fails on its second digit.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}
}
