/*
 * Reports whether the device has a connected network, whether the chat server is reachable, and a
 * coded network type. The IM check needs both a connected network and ChatClient's own connected
 * state. isConnected and isImServerConnected are only aliases.
 */
package com.midatro.llwimclient.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.midatro.llwimclient.android.core.ChatClient;

/**
 * 网络状态
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** 已登录并连上聊天服务器 */
	public static boolean isImConnected(Context context) {
		return isNetworkAvailable(context) && ChatClient.getInstance().isConnected();
	}

	public static boolean isImServerConnected(Context context) {
		return isImConnected(context);
	}

	/** 网络类型: 0 无网络, 1 2G, 2 3G, 3 4G, 4 WIFI */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "0";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "4";
		}
		// Only mobile networks reach this point, and the subtype picks the code. GPRS, EDGE and
		// CDMA give "1", LTE gives "3", and every other subtype, including unknown ones, falls to
		// "2".
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return "1";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "3";
		default:
			return "2";
		}
	}
}
