/*
 * Response handler for Quhu requests: onSuccess checks the HTTP status and body, saves any
 * Set-Cookie value, parses the body as a JSON map, and calls responseTrue when its status field is
 * SUCCESS or responseFalse with errorCode otherwise. Every failure path, a network failure
 * included, ends in responseError after dismissProgressDialog has run. The onSuccess and onFailure
 * flow is final, and subclasses only override the empty hooks.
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
import com.quararex.httputils.utils.CookieUtil;
import com.quararex.httputils.utils.LogUtils;
import com.quararex.httputils.utils.StringUtils;

import java.util.Map;

import org.apache.http.Header;

/**
 * Quhu 返回状态处理
 *
 */
public class LLWQuhuRequestCallBack extends IResultCallback {
	private static final String TAG = LLWQuhuRequestCallBack.class
			.getSimpleName();
	public static final String SERVER_SUCCESS = "SUCCESS";
	/** token过期返回*/
	public static final String INVALID_TOKEN = "Unauthorized";
	/**
	 * Holds the last parsed body that getResultByKey reads, so that method needs a prior
	 * successful parse.
	 */
	private Map<String, Object> resultMap;
	// Context
	protected Context mContext;// 上下文

	// 标记是否成功的操作结果
	protected boolean trOrFal;
	private String url;
	public LLWQuhuRequestCallBack(Context context) {
		this.mContext = context;
	}
	@Override
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public final void onFailure(HttpException error, String msg) {
		dismissProgressDialog();// 取消提示
		String err = msg;

		// A failure message equal to Unauthorized first asks the subclass for a fresh token and
		// then still reports an error.
		if (INVALID_TOKEN.equals(err)) {
			// 拿到最新token
			getNewToken();
			LogUtils.e(TAG, url + " 返回失败Token过期:"+msg);
		} else {
			LogUtils.e(TAG, url + " 返回失败:"+msg);
		}
		// 返回错误处理
		responseError();
	}
	/**
	 * 返回结果处理
	 */
	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		dismissProgressDialog();
		if (responseInfo == null) {
			LogUtils.e(TAG, url + " 返回结果为空");
			responseError();
			return;
		}
		// 请求失败页面
		if (responseInfo.statusCode != 200 && responseInfo.statusCode != 0) {
			LogUtils.e(TAG, url + " 请求结果状态非 200："
					+ responseInfo.statusCode);
			responseError();
		} else {
			if(responseInfo.statusCode == 401) {
				LogUtils.e(TAG, url + " 请求结果状态" + responseInfo.statusCode +
						"   重新获取token");
				getNewToken();
				responseError();
				return;
			}
			// 服务器返回结果
			String result = responseInfo.result;
			LogUtils.e(TAG, url + result  + " 返回成功");
			// 返回结果为空
			if (StringUtils.isEmpty(result)) {
				LogUtils.e(TAG, url + " 返回结果为空");
				responseError();
				return;
			}
			// 保存cookie
			saveCookie(responseInfo);
			try {
				// Plain Gson parses JSON numbers in an untyped map as Double, which is why status
				// and errorCode go through asString.
				Gson gson = new GsonBuilder().serializeNulls().create();
				resultMap = gson.fromJson(result,
						new TypeToken<Map<String, Object>>() {
						}.getType());
				// 返回行为
				String status = asString(resultMap.get("status"));
				if (!StringUtils.isEmpty(status) && SERVER_SUCCESS.equals(status)) {
					responseTrue();
				} else {
					String errorCode = asString(resultMap.get("errorCode"));
					responseFalse(errorCode);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				LogUtils.e(TAG, url + " 解析数据失败");
				// 返回错误处理
				responseError();
			}
		}
	}
	/**
	 * Turns a whole-number Double back into integer text, so 401.0 becomes 401 while 1.5 stays
	 * 1.5; null stays null and other values use String.valueOf.
	 */
	private static String asString(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Double) {
			double d = (Double) value;
			// Math.rint leaves infinity unchanged, so the infinity test keeps infinite values from
			// being cast to long and printed as a clamped number.
			if (d == Math.rint(d) && !Double.isInfinite(d)) {
				return String.valueOf((long) d);
			}
		}
		return String.valueOf(value);
	}
	/**
	 * An absent key gives null rather than an exception.
	 */
	public final Object getResultByKey(String key) {
		Object value = null;
		if (resultMap.containsKey(key)) {
			value = resultMap.get(key);
		}
		return value;
	}
	/** 返回失败 */
	protected void responseFalse(String resultStr) {

	}
	/** 返回成功 */
	protected void responseTrue() {
	}
	/** 返回异常 */
	protected void responseError() {
	}
	@Override
	public void showProgressDialog() {

	}
	/**
	 * 取消提示
	 */
	protected void dismissProgressDialog() {

	}
	protected void getNewToken() {

	}
	@Override
	public void setCipher(boolean isCipher) {

	}
	/**
	 * 保存cookie
	 *
	 * @param info
	 */
	private void saveCookie(ResponseInfo<String> info) {
		// Only the first Set-Cookie header is stored, and an empty value is skipped.
		Header cookie = info.getFirstHeader("Set-Cookie");
		if (cookie != null) {
			String value = cookie.getValue();
			if (!TextUtils.isEmpty(value)) {
				CookieUtil.saveCookie(value);
			}
		}
	}
}
