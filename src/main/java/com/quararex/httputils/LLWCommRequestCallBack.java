/*
 * Handles every response for the request wrappers and sorts each one into three subclass hooks.
 * onFailure, a null response, a status other than 200, an empty body, or a body Gson cannot parse
 * all lead to responseError. Otherwise the first Set-Cookie header is saved, and the body is
 * parsed twice: as a generic map kept for getResultByKey, and as HttpResult. A resultCode of "0"
 * calls responseTrue; any other code calls responseFalse. onSuccess and onFailure are final, so
 * subclasses change behaviour only through the hooks and the progress methods.
 */
package com.quararex.httputils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.quararex.httputils.entity.HttpResult;
import com.quararex.httputils.utils.CookieUtil;
import com.quararex.httputils.utils.LogUtils;
import com.quararex.httputils.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.Map;

import org.apache.http.Header;

/**
 * 功能: http请求统一回调
 */
public class LLWCommRequestCallBack extends IResultCallback {

	/**
	 * 服务器返回 请求成功
	 */
	public static final String E_SERVER_SUCCESS = "0";
	/**
	 * 服务器返回 请求成功
	 */
	public static final String E_SERVER_SUCCESS_DESC = "服务器请求成功";
	
	/**
	 * 服务器返回 对象未找到
	 */
	public static final String E_NOT_FOUND = "404";

	/**
	 * 服务器返回 对象未找到
	 */
	public static final String E_NOT_FOUND_DESC = "对象没有找到";

	/**
	 * 服务器返回 对象已存在
	 */
	public static final String E_OBJECT_EXISTED = "701";

	/**
	 * 服务器返回 对象已存在
	 */
	public static final String E_OBJECT_EXISTED_DESC = "对象已存在";

	/**
	 * 服务器返回 执行失败
	 */
	public static final String E_OP_FAIL = "417";

	/**
	 * 服务器返回 执行失败
	 */
	public static final String E_OP_FAIL_DESC = "执行失败";

	/**
	 * 服务器返回 请求的内容不合法
	 */
	public static final String E_OBJECT_FAIL = "415";

	/**
	 * 服务器返回 请求的内容不合法
	 */
	public static final String E_OBJECT_FAIL_DESC = "请求的内容不合法";

	/**
	 * 服务器返回 没有访问权限
	 */
	public static final String E_NOT_AUTH = "403";

	/**
	 * 服务器返回 没有访问权限
	 */
	public static final String E_NOT_AUTH_DESC = "没有访问权限";

	/**
	 * 服务器返回 用户名或密码错误
	 */
	public static final String E_NOT_PASSWORD = "401";

	/**
	 * 服务器返回 用户名或密码错误
	 */
	public static final String E_NOT_PASSWORD_DESC = "用户名或密码错误";


	/**
	 * 服务器返回 服务器内部错误
	 */
	public static final String E_SERVER_FAIL = "500";

	/**
	 * 服务器返回 服务器内部错误
	 */
	public static final String E_SERVER_FAIL_DESC = "服务器内部错误";

	private static final String TAG = LLWCommRequestCallBack.class
			.getSimpleName();
	protected Context mContext;
	protected boolean trOrFal;
	/**
	 * Set by the request wrapper before sending; used only to label log lines.
	 */
	private String url;
	/**
	 * Assigned only when a body parses; stays null after errors.
	 */
	private Map<String, Object> resultMap;

	public LLWCommRequestCallBack(Context context) {
		this.mContext = context;
	}

	/**
	 * The flag is not stored here; subclasses may override to use it.
	 */
	@Override
	public void setCipher(boolean Cipher) {
		
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	/*
	 * 请求失败
	 */
	@Override
	public final void onFailure(HttpException error, String msg) {
		// Progress is dismissed first on every path, error or success, before any hook runs.
		dismissProgressDialog();
		LogUtils.e(TAG, url + " 返回失败:" + msg);
		responseError();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		dismissProgressDialog();
		// Checks run in order: null response, then status, then empty body, and each stops at
		// responseError.
		if (responseInfo == null) {
			LogUtils.e(TAG, url + " 返回结果为空");
			responseError();
			return;
		} else if (responseInfo.statusCode != 200) {
			LogUtils.e(TAG, url
					+ " 请求结果状态非 200：" + responseInfo.statusCode);
			responseError();
			return;
		}
		String result = responseInfo.result;
		LogUtils.e(TAG, url + result + " 返回成功");

		if (StringUtils.isEmpty(result)) {
			LogUtils.e(TAG, url + " 返回结果为空");
			responseError();
			return;
		}

		// Only responses with status 200 and a non-empty body reach here; the cookie is saved
		// before parsing, so it is kept even if the body fails to parse.
		saveCookie(responseInfo);
		try {
			Gson gson = new GsonBuilder().serializeNulls().create();
			Type type = new TypeToken<Map<String, Object>>() {
			}.getType();
			// Gson reads untyped JSON numbers as Double, so {"count":3} gives 3.0 for "count".
			resultMap = gson.fromJson(result, type);
			HttpResult httpResult = gson.fromJson(result, HttpResult.class);
			// The code is compared as the string "0", the value of E_SERVER_SUCCESS.
			if ("0".equals(httpResult.getResultCode())) {
				responseTrue();
			} else {
				responseFalse(httpResult);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			LogUtils.e(TAG, url + " 解析数据失败");
			responseError();
			return;
		}
	}

	/*
	 * 结果不包含在 返回码，结果码，返回数据中
	 * 
	 * @param key 结果名字
	 * 
	 * @return Object
	 */
	public final Object getResultByKey(String key) {
		// Call this only from responseTrue, responseFalse or later, since resultMap is filled in
		// onSuccess; a missing key or a JSON null both give null.
		Object object = null;
		if (resultMap.containsKey(key)) {
			object = resultMap.get(key);
		}

		return object;
	}

	/**
	 * 成功和业务返回成功
	 */
	protected void responseTrue() {

	}

	/**
	 * 业务返回失败
	 */
	protected void responseFalse(HttpResult httpResult) {

	}

	/**
	 * 失败
	 */
	protected void responseError() {

	}

	/**
	 * Does nothing here; the request wrappers call it before sending, so subclasses override it to
	 * show progress.
	 */
	@Override
	public void showProgressDialog() {

	}

	/**
	 * 停止进度框显示
	 */
	protected void dismissProgressDialog() {

	}

	/**
	 * 保存cookie
	 * 
	 * @param response
	 */
	private void saveCookie(ResponseInfo<String> response) {
		// Only the first Set-Cookie header is stored; a missing header or an empty value stores
		// nothing.
		Header header = response.getFirstHeader("Set-Cookie");
		if (header != null) {
			String value = header.getValue();
			if (!TextUtils.isEmpty(value)) {
				CookieUtil.saveCookie(value);
			}
		}

	}
}
