/*
 * Reads device model, OS release, device id and SIM operator name, and returns "" in place of
 * null.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 手机信息
 */
public class MobileUtil {

	/** 设备型号 */
	public static String getDeviceType() {
		return Build.MODEL;
	}

	/** 系统版本 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 设备号,取不到时为空串 */
	public static String getIMEI(Context c) {
		try {
			TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** 运营商名称 */
	public static String getProvidersName(Context c) {
		TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		String name = tm.getSimOperatorName();
		return name == null ? "" : name;
	}
}
