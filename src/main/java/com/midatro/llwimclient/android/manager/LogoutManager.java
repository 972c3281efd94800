/*
 * Asks the server to log out and, only after it confirms, disconnects ChatClient and clears the
 * current user before notifying the listener. A refusal or network failure leaves the local
 * session untouched and shows no toast, because these overrides don't call super.
 */
package com.midatro.llwimclient.android.manager;

import android.content.Context;

import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.callback.listener.LogoutListener;
import com.midatro.llwimclient.android.core.ChatClient;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.util.StringUtils;

/**
 * 退出登录: 服务器确认后不再收消息, 并清除当前用户
 */
public class LogoutManager {
	private final Context context;
	private final LogoutListener listener;

	public LogoutManager(Context context, LogoutListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void logout() {
		if (listener != null) {
			listener.onLogoutProcess(0, "退出中");
		}
		// No loading dialog is shown, because showDialog is false.
		ApiClient.logout(context, new BaseRequestCallBack(context, false, false) {
			@Override
			protected void responseTrue() {
				ChatClient.getInstance().disconnect();
				AppConfig.setCurrentUser(null, null);
				if (listener != null) {
					listener.onLogoutSuccess();
				}
			}

			@Override
			protected void responseFalse(String msg) {
				if (listener != null) {
					// resultCode is parsed through double, so "3" and "3.0" both give 3; network
					// failures report -1 instead.
					listener.onLogoutError(
							(int) Double.parseDouble(StringUtils.toStringValue(getResultByKey("resultCode"))), msg);
				}
			}

			@Override
			protected void responseError() {
				if (listener != null) {
					listener.onLogoutError(-1, "网络异常");
				}
			}
		});
	}
}
