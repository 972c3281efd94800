/*
 * Stand-in for Baidu push's receiver base (com.baidu.android.pushservice.PushMessageReceiver). No push service
 * runs here; a broadcast to the app's receiver with one of the actions below is handed to its callback, the
 * texts taken from the extras "message", "title", "description" and "custom_content".
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	private static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	private static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
	private static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String custom = intent.getStringExtra("custom_content");
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message"), custom);
		} else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
		} else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
			onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
		}
	}

	/**
	 * Nothing in this stub ever calls onBind, onUnbind or the tag callbacks, since onReceive
	 * handles only the three actions above; Baidu's receiver calls them with the push service's
	 * answers to bind, unbind and tag requests.
	 */
	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

	public void onCheckBindState(Context context, int errorCode, String requestId, boolean isBind) {
	}
}
