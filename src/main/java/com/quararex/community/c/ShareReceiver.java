/*
 * Calls ShareListener.onShareSuccess whenever a broadcast reaches it.
 */
package com.quararex.community.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 微信分享成功广播（com.quararex.wechat.share）接收者
 */
public class ShareReceiver extends BroadcastReceiver {

	/**
	 * 分享成功回调
	 */
	public interface ShareListener {
		void onShareSuccess();
	}

	private ShareListener listener;

	public ShareReceiver(ShareListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is not inspected, so whichever filter the receiver is registered with decides
		// which broadcasts count as a success. A null listener makes delivery a no-op.
		if (listener != null) {
			listener.onShareSuccess();
		}
	}
}
