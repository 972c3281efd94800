/*
 * Provides one static entry point that forwards push binding data, together with the JPush
 * registration id read from the context, to HttpRequestUtils.upPushInfo.
 */
package com.solvanor.android.http;

import android.content.Context;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 旧版接口入口（推送绑定信息上传），交给 HttpRequestUtils 发送
 */
public class ApiClient {

	/**
	 * 上传百度推送的绑定信息（连同极光的注册号）
	 */
	public static void uploadPushInfo(Context context, String appId, String channelId, String userId, RequestCallBack<String> callBack) {
		// The registration id is read on each call rather than cached, so the current value is
		// sent.
		HttpRequestUtils.upPushInfo(context, appId, channelId, userId, JPushInterface.getRegistrationID(context), callBack);
	}
}
