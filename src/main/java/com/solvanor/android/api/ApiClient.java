/*
 * Static request helpers for multi-person identity checks. getAuthList and getAuthHistory start
 * from authParams, add their own fields and POST through LLWHttpUtils on the IDF route.
 * getAuthDetail hands off to HttpRequestUtils.multiUserHistoryDetail instead. Results arrive on
 * the supplied RequestCallBack.
 */
package com.solvanor.android.api;

import android.content.Context;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.httputils.LLWHttpUtils;
import com.quararex.httputils.RouteType;
import com.quararex.tools.http.ParamsDataUtils;
import com.quararex.tools.utils.AppUtils;
import com.quararex.tools.utils.User;
import com.solvanor.android.https.HttpRequestUtils;

import java.util.Map;

/**
 * 群身份认证（一人为多人认证）的接口：待认证列表、认证记录详情、认证历史
 */
public class ApiClient {

	private static final String AUTH_LIST = "/mapp/auth_list.html";
	private static final String AUTH_HISTORY = "/mapp/auth_history.html";

	/** 认证列表，status 为 pending（待认证）或 history（已认证） */
	public static void getAuthList(Context context, String flowNo, String startIndex, String pageSize, String token,
			String status, RequestCallBack<String> callBack) {
		// Each request passes its own service id into authParams; start index, page size and
		// status are sent as the caller's strings.
		Map<String, String> params = authParams(context, "068", flowNo, token);
		params.put("auth_startIndex", startIndex);
		params.put("auth_pageSize", pageSize);
		params.put("auth_status", status);
		LLWHttpUtils.send(context, false, RouteType.IDF, params, null, null, AUTH_LIST, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 认证记录详情 */
	public static void getAuthDetail(Context context, String flowNo, String id, String idfId, String remark, String mob,
			String operLlh, String token, RequestCallBack<String> callBack) {
		// Fixed module and way values are passed along with the caller's flow number, ids, remark,
		// mobile number and operator.
		HttpRequestUtils.multiUserHistoryDetail(context, "SC", flowNo, id, idfId, remark, "multi", mob, operLlh, callBack);
	}

	/** 一个参保人的认证历史 */
	public static void getAuthHistory(Context context, String flowNo, String id, String idfId, String operLlh, String llh,
			String oper, String remark, String token, RequestCallBack<String> callBack) {
		Map<String, String> params = authParams(context, "070", flowNo, token);
		params.put("auth_id", id);
		params.put("auth_idfId", idfId);
		params.put("auth_oper_llh", operLlh);
		params.put("auth_oper", oper);
		params.put("auth_remark", remark);
		// auth_user_llh is sent only when a value is given; a null llh leaves the key out rather
		// than putting null into the map.
		if (llh != null) {
			params.put("auth_user_llh", llh);
		}
		LLWHttpUtils.send(context, false, RouteType.IDF, params, null, null, AUTH_HISTORY, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * Builds on the map from ParamsDataUtils.get. It adds the same fixed module, way and channel
	 * values, the caller's flow number as auth_seq, the service id, the app version name, the
	 * token and the current user's llh from User.
	 */
	private static Map<String, String> authParams(Context context, String serviceId, String flowNo, String token) {
		Map<String, String> params = ParamsDataUtils.get(context);
		params.put("auth_modual", "SC");
		params.put("auth_service_id", serviceId);
		params.put("auth_seq", flowNo);
		params.put("auth_way", "multi");
		params.put("auth_version", AppUtils.getCurrentVersionName(context));
		params.put("auth_channel", "llw_app");
		params.put("auth_token", token);
		params.put("auth_llh", User.getInstance().getLlh());
		return params;
	}
}
