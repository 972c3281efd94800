/*
 * Stand-in for the QQ SDK (com.tencent.tauth.Tencent) and the QQ app behind it. A sign-in answers
 * through IUiListener.onComplete, on the main thread as QQ's return does, with a JSONObject holding
 * "ret", "openid", "access_token" and "expires_in". The openid is this device's one QQ account for the
 * app id (made once, kept in the app's preferences); every sign-in issues a fresh access token.
 * A share answers onComplete.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	private static final String PREFS = "tencent_qq_standin";
	/** Lifetime in seconds of the tokens it issues. */
	private static final String EXPIRES_IN = "7776000";

	private final Context context;
	private final QQToken token;

	private Tencent(String appId, Context context) {
		this.context = context;
		this.token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		final JSONObject answer = new JSONObject();
		try {
			answer.put("ret", 0);
			answer.put("openid", openIdOf(activity));
			answer.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
			answer.put("expires_in", EXPIRES_IN);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		post(listener, answer);
		return 0;
	}

	public int reAuth(Activity activity, String scope, IUiListener listener) {
		return login(activity, scope, listener);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		final JSONObject answer = new JSONObject();
		try {
			answer.put("ret", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		post(listener, answer);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken);
	}

	public QQToken getQQToken() {
		return token;
	}

	private String openIdOf(Context c) {
		Context ctx = c != null ? c : context;
		SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String key = "openid_" + token.getAppId();
		String openId = sp.getString(key, null);
		if (openId == null) {
			openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			sp.edit().putString(key, openId).apply();
		}
		return openId;
	}

	static void post(final IUiListener listener, final Object answer) {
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
