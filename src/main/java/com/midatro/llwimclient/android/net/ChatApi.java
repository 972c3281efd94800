package com.midatro.llwimclient.android.net;

import android.content.Context;

import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;

/**
 * 会话页面的服务器请求
 */
public class ChatApi {
	/** 一批用户信息, data 以用户ID为键 */
	public static void requestUserInfo(Context context, String llh, String userIds, BaseRequestCallBack callBack) {
		ApiClient.getUsersInfo(context, llh, userIds, callBack);
	}
}
