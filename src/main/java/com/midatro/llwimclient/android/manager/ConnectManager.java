/*
 * Ties a connection-state listener to ChatClient and watches connectivity broadcasts. When the
 * network comes back it asks ChatClient to sync messages, and when the network goes away it
 * reports the loss. startListen and unregister are meant to be paired, and listenAgain simply
 * calls startListen again.
 */
package com.midatro.llwimclient.android.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.midatro.llwimclient.android.callback.listener.ConnectStateListener;
import com.midatro.llwimclient.android.core.ChatClient;
import com.midatro.llwimclient.android.util.NetworkUtils;

/**
 * 监听与聊天服务器的连接状态和手机网络: 网络断开即为断开, 网络恢复后立即取一次消息(取到即重新连上)
 */
public class ConnectManager {
	private final Context context;
	private final ConnectStateListener listener;
	private BroadcastReceiver networkReceiver;

	public ConnectManager(Context context, ConnectStateListener listener) {
		// The application context keeps the registered receiver independent of any single
		// activity's lifetime.
		this.context = context.getApplicationContext();
		this.listener = listener;
	}

	public void startListen() {
		ChatClient.getInstance().addConnectStateListener(listener);
		// The null check prevents a second receiver registration on repeated calls, while the
		// state listener is still added each time. unregister clears the field so listening can
		// restart.
		if (networkReceiver == null) {
			networkReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					if (NetworkUtils.isNetworkAvailable(c)) {
						ChatClient.getInstance().syncMessages();
					} else {
						ChatClient.getInstance().onNetworkLost();
					}
				}
			};
			context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	/** 再次开始监听 */
	public void listenAgain() {
		startListen();
	}

	/** 停止监听 */
	public void unregister() {
		ChatClient.getInstance().removeConnectStateListener(listener);
		if (networkReceiver != null) {
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}
}
