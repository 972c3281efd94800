/*
 * Receives logout progress, success, or an error code with a message.
 */
package com.midatro.llwimclient.android.callback.listener;

/**
 * 退出登录的结果
 */
public interface LogoutListener {
	void onLogoutSuccess();

	void onLogoutError(int code, String message);

	void onLogoutProcess(int progress, String status);
}
