/*
 * Stores an on/off notification switch for each chat in a SharedPreferences file named after the
 * current user, so each account on the device keeps its own settings. Keys are chat IDs. The group
 * methods are aliases that share the same keys.
 */
package com.midatro.llwimclient.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.midatro.llwimclient.android.base.AppConfig;

/**
 * 每个聊天(好友或群)的消息提醒开关, 按当前用户分别保存
 */
public class NotifySettingUtil {
	private static SharedPreferences prefs(Context context) {
		// The file name is built from AppConfig.currentUserId on every call, so it follows whoever
		// is logged in. A null ID gives a name ending in "null".
		return context.getSharedPreferences("llwim_notify_" + AppConfig.currentUserId, Context.MODE_PRIVATE);
	}

	public static boolean isNotifyEnabled(Context context, String chatId, boolean defValue) {
		// String.valueOf turns a null chat ID into the key "null".
		return prefs(context).getBoolean(String.valueOf(chatId), defValue);
	}

	public static void setNotifyEnabled(Context context, String chatId, boolean enabled) {
		// commit() writes to disk synchronously and blocks the calling thread until the write
		// finishes.
		prefs(context).edit().putBoolean(String.valueOf(chatId), enabled).commit();
	}

	/** 群的消息提醒开关 */
	public static boolean getNotifySwitch(Context context, String groupId, boolean defValue) {
		return isNotifyEnabled(context, groupId, defValue);
	}

	public static void setNotifySwitch(Context context, String groupId, boolean enabled) {
		setNotifyEnabled(context, groupId, enabled);
	}
}
