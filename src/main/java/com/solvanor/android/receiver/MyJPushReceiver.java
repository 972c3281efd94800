/*
 * Handles JPush broadcasts. A custom message has its extra JSON stored in the message table when
 * it carries a msgType, and is then passed to MyPushUtils for the notification. An opened
 * notification has its type, title, content and link saved to preferences, and then the main
 * screen is launched.
 */
package com.solvanor.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvanor.android.dao.message.MessageDao;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.utils.MyPushUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的广播接收者：
 * 收到自定义消息时按消息类型（msgType）存入消息库（消息中心和未读数用），并按消息提醒设置弹出通知；
 * 点击通知时记下通知内容（MainActivity 的 onResume 读取）并打开首页
 */
public class MyJPushReceiver extends BroadcastReceiver {

	private static final String TAG = MyJPushReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Both handled actions read EXTRA_EXTRA from the extras, so there is nothing to do without
		// them.
		if (bundle == null) {
			return;
		}
		String action = intent.getAction();
		LogUtils.e(TAG, "收到极光推送广播：" + action);
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			// 自定义消息：保存并提醒
			saveMessage(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
			MyPushUtils.processCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			// 用户点击了通知
			PreferencesUtils.saveJPushInfo(context, getNoticeInfo(bundle.getString(JPushInterface.EXTRA_EXTRA)));
			Intent main = new Intent(context, MainActivity.class);
			// NEW_TASK is needed because the activity is started from a receiver context rather
			// than from an Activity. CLEAR_TOP clears any screens above an existing MainActivity.
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(main);
		}
	}

	/**
	 * 附加内容中带 msgType 的消息存入消息库
	 */
	private void saveMessage(Context context, String extra) {
		if (StringUtils.isEmpty(extra)) {
			return;
		}
		try {
			// optString gives an empty string for a missing key, so extras without a msgType are
			// not stored. The row is stored with the current user's getLlh value.
			String msgType = new JSONObject(extra).optString("msgType");
			if (!StringUtils.isEmpty(msgType)) {
				MessageDao.getInstance(context).insertData(extra, msgType, User.getInstance().getLlh());
			}
		} catch (JSONException e) {
			LogUtils.e(TAG, "推送的附加内容解析出错：" + e.getMessage());
		}
	}

	/**
	 * 通知的类型、标题、内容和链接
	 */
	private Map<String, String> getNoticeInfo(String extra) {
		Map<String, String> map = new HashMap<String, String>();
		if (!StringUtils.isEmpty(extra)) {
			try {
				// If parsing fails, the map stays empty. If it succeeds, all four keys are
				// present, with empty strings for fields the push did not send.
				JSONObject object = new JSONObject(extra);
				map.put(PreferencesUtils.KEY_NOTICETYPE, object.optString("noticeType"));
				map.put(PreferencesUtils.KEY_NOTICETITLE, object.optString("noticeTitle"));
				map.put(PreferencesUtils.KEY_NOTICECONTENT, object.optString("noticeContent"));
				map.put(PreferencesUtils.KEY_NOTICEURL, object.optString("noticeURL"));
			} catch (JSONException e) {
				LogUtils.e(TAG, "推送的附加内容解析出错：" + e.getMessage());
			}
		}
		return map;
	}
}
