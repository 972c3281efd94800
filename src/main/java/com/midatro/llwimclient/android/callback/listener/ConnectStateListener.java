/*
 * Connection-state callback; ChatClient compares server result codes against these constants and
 * passes them to onDisconnected.
 */
package com.midatro.llwimclient.android.callback.listener;

/**
 * 与聊天服务器的连接状态(在主线程调用)
 */
public interface ConnectStateListener {
	/** 账号已被删除 */
	int ERROR_ACCOUNT_REMOVED = 207;
	/** 账号在其他设备登录 */
	int ERROR_LOGIN_ANOTHER_DEVICE = 206;
	/** 网络或服务器不通 */
	int ERROR_NETWORK = -1;

	void onConnected();

	void onDisconnected(int error);
}
