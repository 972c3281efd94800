/*
 * Stand-in for the QQ SDK's profile request (com.tencent.connect.UserInfo). getUserInfo answers on the
 * main thread with a JSONObject: "ret" 0, "nickname" and "figureurl_qq_2" of the signed-in stand-in
 * account when the token holds an openid and access token; otherwise "ret" 100030 (sign-in needed).
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final JSONObject answer = new JSONObject();
		try {
			String openId = token == null ? null : token.getOpenId();
			if (openId == null || openId.isEmpty() || token.getAccessToken() == null) {
				answer.put("ret", 100030);
				answer.put("msg", "need login");
			} else {
				answer.put("ret", 0);
				answer.put("msg", "");
				answer.put("nickname", "QQ" + openId.substring(Math.max(0, openId.length() - 6)));
				answer.put("figureurl_qq_2", "");
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(answer);
			}
		});
	}
}
