/*
 * Logs in through ApiClient and fans the result out to the constructor's listener and to each
 * registered LoginListener. On success, the reply's user fields are stored in AppConfig and
 * ChatUser before ChatClient is initialised and connected, so later requests carry the new userId
 * and token. Failures still show the base callback's toast and then report a code.
 */
package com.midatro.llwimclient.android.manager;

import android.content.Context;

import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.base.ListenerRegistry;
import com.midatro.llwimclient.android.core.ChatClient;
import com.midatro.llwimclient.android.entity.ChatUser;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.listener.login.LoginListener;
import com.midatro.llwimclient.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录聊天服务器: 成功后记下当前用户并开始收消息, 结果通知给监听者和 ListenerRegistry 中的监听者。
 * 失败时提示服务器的说明(如用户名或密码错误)。
 */
public class LoginManager {
	private final Context context;
	private final LoginListener listener;

	public LoginManager(Context context, LoginListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The list is rebuilt on each call, so listeners registered during a login are reached. The
	 * constructor's listener comes first, and duplicates from the registry are skipped.
	 */
	private List<LoginListener> listeners() {
		List<LoginListener> list = new ArrayList<LoginListener>();
		if (listener != null) {
			list.add(listener);
		}
		for (LoginListener l : ListenerRegistry.getInstance().getLoginListeners()) {
			if (!list.contains(l)) {
				list.add(l);
			}
		}
		return list;
	}

	public void login(final String userName, String password) {
		for (LoginListener l : listeners()) {
			l.onLoginProccess(userName, 0, "登录中");
		}
		ApiClient.login(context, userName, password, new BaseRequestCallBack(context, true, false) {
			private String llh;

			// This runs before responseTrue, so llh is filled when onLoginSuccess fires; if data
			// is not an object, llh stays null.
			@Override
			protected void responseDataMap(Map<String, Object> map) {
				Map<String, String> user = StringUtils.toStringMap(map);
				llh = user.get("llh");
				AppConfig.setCurrentUser(user.get("userId"), user.get("token"));
				ChatUser.getInstance().setLlh(llh);
				ChatUser.getInstance().setUserHead(user.get("head_ico"));
				ChatUser.getInstance().setUserMobile(user.get("mob"));
			}

			@Override
			protected void responseTrue() {
				ChatClient.getInstance().init(context);
				ChatClient.getInstance().connect();
				for (LoginListener l : listeners()) {
					l.onLoginSuccess(llh);
				}
			}

			@Override
			protected void responseFalse(String msg) {
				super.responseFalse(msg);
				// Parsed through double, so code text such as "2" or "2.0" both give 2.
				int code = (int) Double.parseDouble(StringUtils.toStringValue(getResultByKey("resultCode")));
				for (LoginListener l : listeners()) {
					l.onLoginError(userName, code, msg);
				}
			}

			@Override
			protected void responseError() {
				super.responseError();
				for (LoginListener l : listeners()) {
					l.onLoginError(userName, -1, "网络异常");
				}
			}
		});
	}
}
