/*
 * Watches connectivity-change broadcasts and reports to a single static Callback whether an
 * active, available network exists. Broadcasts with any other action, or arriving when no callback
 * is set, are ignored.
 */
package com.solvanor.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStateReceiver extends BroadcastReceiver {

	/**
	 * Static, so it is shared by every instance. The one-argument constructor replaces it for all
	 * receivers, including system-created ones.
	 */
	public static Callback callback;

	public interface Callback {
		void netSuccess();

		void netError();
	}

	public NetStateReceiver() {
		super();
	}

	public NetStateReceiver(Callback callback) {
		super();
		NetStateReceiver.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (callback != null) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// 获得网络连接服务
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
				// 判断网络是否已经连接
				if (netInfo == null || !netInfo.isAvailable()) {
					// No active network, or one that is not available, counts as an error. Any
					// other state calls netSuccess.
					callback.netError();
				} else {
					callback.netSuccess();
					netInfo.getTypeName();
					// 按网络类型区分，目前各分支均不做处理
					if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					} else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
					} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					}
				}
			}
		}
	}
}
