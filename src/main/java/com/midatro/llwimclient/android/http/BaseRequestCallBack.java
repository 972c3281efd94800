/*
 * Turns each raw chat-server reply into one of the hooks subclasses override. The body is parsed
 * with Gson into a map, and both success and failure close any loading UI before a hook runs. The
 * parsed map stays on the instance so hooks can read other keys through getResultByKey.
 */
package com.midatro.llwimclient.android.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.view.LoadingView;

import java.util.Map;

/**
 * 聊天服务器的请求回执。服务器返回 {"resultCode":"0","resultMsg":"...","data":...}:
 * resultCode 为 "0" 时先把 data(是对象时) 交给 responseDataMap, 再调 responseTrue;
 * 其它 resultCode 调 responseFalse(resultMsg); 网络失败或无法解析调 responseError。
 * 回调都在主线程。
 */
public class BaseRequestCallBack extends RequestCallBack<String> {
	static final String TAG = BaseRequestCallBack.class.getSimpleName();

	protected Context context;
	/** 请求时显示加载框 */
	private final boolean showDialog;
	/** 加载框可以取消 */
	private final boolean cancelable;
	private LoadingView loadingView;
	private ProgressDialog dialog;
	/**
	 * Filled by onSuccess; it is null before any reply and when the body cannot be parsed.
	 */
	private Map<String, Object> resultMap;

	public BaseRequestCallBack(Context context, boolean showDialog, boolean cancelable) {
		this.context = context;
		this.showDialog = showDialog;
		this.cancelable = cancelable;
	}

	public BaseRequestCallBack(Context context, boolean showDialog, boolean cancelable, LoadingView loadingView) {
		this(context, showDialog, cancelable);
		this.loadingView = loadingView;
	}

	@Override
	public void onStart() {
		if (!showDialog) {
			return;
		}
		if (loadingView != null) {
			loadingView.show();
		} else if (context instanceof Activity && !((Activity) context).isFinishing()) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("请稍候...");
			dialog.setCancelable(cancelable);
			dialog.show();
		}
	}

	private void dismissDialog() {
		if (loadingView != null) {
			loadingView.hide();
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared so a later dismiss never touches a stale dialog.
		dialog = null;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		dismissDialog();
		try {
			// A JSON syntax error and a body that Gson maps to null, such as an empty one, both
			// end in responseError.
			resultMap = new Gson().fromJson(responseInfo.result, new TypeToken<Map<String, Object>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
			resultMap = null;
		}
		if (resultMap == null) {
			LogUtils2.log(TAG, "返回结果无法解析====>" + responseInfo.result);
			responseError();
			return;
		}
		String code = StringUtils.toStringValue(resultMap.get("resultCode"));
		if ("0".equals(code)) {
			Object data = resultMap.get("data");
			// A data list, a scalar or missing data skips responseDataMap but still calls
			// responseTrue.
			if (data instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, Object> dataMap = (Map<String, Object>) data;
				responseDataMap(dataMap);
			}
			responseTrue();
		} else {
			responseFalse(StringUtils.toStringValue(resultMap.get("resultMsg")));
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		dismissDialog();
		LogUtils2.log(TAG, "请求失败====>" + msg);
		responseError();
	}

	/** 返回结果中某个键的值, 没有时为 null */
	public Object getResultByKey(String key) {
		return resultMap == null ? null : resultMap.get(key);
	}

	/** 返回成功 */
	protected void responseTrue() {
	}

	/** 返回失败, 提示服务器的说明 */
	protected void responseFalse(String msg) {
		// An empty server message produces no toast.
		if (!StringUtils.isEmpty(msg)) {
			ToastUtils.showShort(context, msg);
		}
	}

	/** 网络异常 */
	protected void responseError() {
		ToastUtils.showShort(context, "网络异常，请稍后再试");
	}

	/** 成功时的 data 对象 */
	protected void responseDataMap(Map<String, Object> map) {
	}
}
