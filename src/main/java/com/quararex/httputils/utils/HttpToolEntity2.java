/*
 * Sends one request with a prepared HttpEntity body at construction time: the constructor stores
 * its arguments and calls invoke. invoke picks the target URL, gives an IResultCallback that URL
 * and a progress dialog, and hands the request to the shared HttpUtils from HttpUtilsManager. The
 * debug address saved in preferences replaces the default URL only in debuggable builds.
 */
package com.quararex.httputils.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.httputils.HttpUtilsManager;
import com.quararex.httputils.IHttpTool;
import com.quararex.httputils.IResultCallback;

import org.apache.http.HttpEntity;

/**
 * 返回实体类和请求地址拼接，占位
 */
public class HttpToolEntity2 implements IHttpTool {

	private static final String TAG = HttpToolEntity2.class.getSimpleName();

	/**
	 * Assigning this after construction does not affect the request, since invoke has already run
	 * inside the constructor.
	 */
	public String url = "http://dev.service.example:85/llw-ihome-ws/services/ws";

	private Context context;
	private RequestCallBack<String> callBack;
	private HttpRequest.HttpMethod type;
	private HttpEntity httpEntity;

	public HttpToolEntity2(Context context, boolean isEncrypt, HttpRequest.HttpMethod type,
			RequestCallBack<String> callBack, HttpEntity httpEntity) {
		this.callBack = callBack;
		this.context = context;
		this.type = type;
		this.httpEntity = httpEntity;
		// Must stay last: invoke reads the fields set above.
		invoke();
	}

	/**
	 * 返回一个参数对象
	 * 
	 * @return
	 */
	@Override
	public RequestParams getParams() {
		RequestParams requestParams = new RequestParams();
		// 设置body
		requestParams.setBodyEntity(httpEntity);
		return requestParams;
	}

	@Override
	public void invoke() {

		// The saved debug base address gets "/services/ws" appended; an empty setting keeps the
		// default URL.
		if (AppUtils.isApkDebugable(context)&&!TextUtils.isEmpty(AppUtils.getSpUrl(context))) {
			url=AppUtils.getSpUrl(context)+"/services/ws";
		}
		// The URL and the progress dialog are set on the callback before sending, so both are in
		// place when the response arrives.
		if (callBack != null && callBack instanceof IResultCallback) {
			((IResultCallback) callBack).setUrl(url);
			((IResultCallback) callBack).showProgressDialog();
		}

		HttpUtils http = HttpUtilsManager.getInstance(context);
		http.send(type, url, getParams(), callBack);

	}

}
