/*
 * Sends a JSON string as the request body from the constructor, with an Authorization header built
 * from LLWHttpUtils.PHONE and LLWHttpUtils.TOKEN. getParams wraps the JSON in a UTF-8 StringEntity
 * with the application/json content type and adds the header. invoke tells an IResultCallback the
 * URL, triggers its progress display, logs the URL and JSON and sends through the shared HttpUtils
 * client.
 */
package com.quararex.httputils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.httputils.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 功能:以 JSON 作为请求体的请求封装
 */
public class HttpToolJson implements IHttpTool {
	private static final String TAG = HttpToolJson.class.getSimpleName();
	private Context context;
	private HttpRequest.HttpMethod type;
	private RequestCallBack<String> callBack;

	private String params;
	private String url;

	public HttpToolJson(Context context, String json, HttpRequest.HttpMethod httpType,
			String url, RequestCallBack<String> callBack) {
		this.context = context;
		// Holds the raw JSON text; it is not parsed or checked here.
		this.params = json;
		this.type = httpType;
		this.url = url;
		this.callBack = callBack;
		invoke();
	}

	/**
	 * 获取参数
	 */
	@Override
	public RequestParams getParams() {
		RequestParams params = new RequestParams();
		// HashMap gives no fixed key order, so phone and token may appear in either order in the
		// header.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("phone", LLWHttpUtils.PHONE);
		maps.put("token", LLWHttpUtils.TOKEN);
		String toString = maps.toString();
		// 去掉 Map.toString() 的首尾括号和空格，作为 Authorization 值
		String substring = toString.substring(1, maps.toString().length() - 1);
		// Example: "{phone=P, token=T}" becomes "phone=P, token=T" and then "phone=P,token=T";
		// spaces inside the values are removed too.
		String replaceAll = substring.replaceAll(" ", "");
		StringEntity entity;
		try {
			entity = new StringEntity(this.params, "UTF-8");
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");
			params.setBodyEntity(entity);
			params.setHeader("Authorization", replaceAll);
			LogUtils.e("http-header", "-------------Authorization header set----------");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 调用
	 */
	@Override
	public void invoke() {
		// The callback learns the URL before send, so its log lines name the right endpoint.
		if (callBack != null && callBack instanceof IResultCallback) {
			((IResultCallback) callBack).setUrl(url);
			((IResultCallback) callBack).showProgressDialog();
		}
		LogUtils.e(TAG, url + " params: " + params);
		HttpUtils http = HttpUtilsManager.getInstance(context);
		http.send(type, url, getParams(), callBack);
	}
}
