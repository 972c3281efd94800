/*
 * When a broadcast's reason extra is "homekey", marks VideoRecorderActivity to finish on pause.
 * Other reasons are ignored, and the receiver itself closes nothing.
 */
package com.midatro.llwimclient.android.media.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 按了 Home 键: 页面进入后台时关闭
 */
class CloseDialogReceiver extends BroadcastReceiver {
	final VideoRecorderActivity activity;

	CloseDialogReceiver(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			activity.finishOnPause = true;
		}
	}
}
