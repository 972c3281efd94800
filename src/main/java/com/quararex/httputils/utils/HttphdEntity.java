/*
 * Sends one request with a prepared HttpEntity body, starting from the constructor, and lets the
 * routing table choose the target. invoke first settles a fallback URL: the default one or, in
 * debuggable builds, the saved debug address plus "/services/ws". It then asks RouteConfig for the
 * URL of routeType in areaId and sends there when the answer is not empty, otherwise to the
 * fallback, through the shared HttpUtils from HttpUtilsManager.
 */
package com.quararex.httputils.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.httputils.HttpToolEntity;
import com.quararex.httputils.HttpUtilsManager;
import com.quararex.httputils.IHttpTool;
import com.quararex.httputils.IResultCallback;
import com.quararex.httputils.entity.RouteConfig;

import org.apache.http.HttpEntity;

/**
 * 返回实体类和请求地址拼接
 * 
 */
public class HttphdEntity implements IHttpTool {

	private static final String TAG = HttpToolEntity.class.getSimpleName();

	/**
	 * Fallback target only; a non-empty route URL from RouteConfig takes precedence over both this
	 * and the debug address.
	 */
	public String url = "http://identify.service.example/master/services/ws?wsdl";
	private Context context;
	private RequestCallBack<String> callBack;
	private HttpRequest.HttpMethod type;
	private HttpEntity httpEntity;
	private String areaId;
	private String routeType;

	public HttphdEntity(Context context, boolean isEncrypt, HttpRequest.HttpMethod type, String routeType,
			String areaId, RequestCallBack<String> callBack,
			HttpEntity httpEntity) {
		this.callBack = callBack;
		this.context = context;
		this.type = type;
		this.httpEntity = httpEntity;
		this.areaId = areaId;
		this.routeType = routeType;

		// Called last so that invoke sees every field assigned above; constructing the object
		// sends the request.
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


		if (AppUtils.isApkDebugable(context)&&!TextUtils.isEmpty(AppUtils.getSpUrl(context))) {
			url=AppUtils.getSpUrl(context)+"/services/ws";
		}

		// The callback is given the fallback URL, which is set before the route lookup, even when
		// the request then goes to a route URL.
		if (callBack != null && callBack instanceof IResultCallback) {
			((IResultCallback) callBack).setUrl(url);
			((IResultCallback) callBack).showProgressDialog();

		}
		HttpUtils http = HttpUtilsManager.getInstance(context);
		// getRoutURL is evaluated up to three times in this method, each time scanning the route
		// list; the calls agree unless the list changes in between.
		LogUtils.e(TAG, "获取路由借口" + RouteConfig.getInstance().getRoutURL(routeType, areaId));
		if (TextUtils.isEmpty(RouteConfig.getInstance().getRoutURL(routeType, areaId))) {
			// Reached when no routes are set, the module has no entry, or the identity module has
			// neither an area match nor an area-less entry.
			http.send(type, url, getParams(), callBack);
			LogUtils.e(TAG, url);
		} else {
			http.send(type, RouteConfig.getInstance().getRoutURL(routeType, areaId),
					getParams(), callBack);
		}
	}

}
