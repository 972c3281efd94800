package com.midatro.llwimclient.android.net;

import android.content.Context;

import com.midatro.llwimclient.android.http.BaseRequestCallBack;

/**
 * 不显示加载框的请求回执
 */
public class RequestCallBack extends BaseRequestCallBack {
	public RequestCallBack(Context context) {
		super(context, false, false);
	}
}
