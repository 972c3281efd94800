package com.quararex.tools.http;

import android.content.Context;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.httputils.LLWHttpUtils;
import com.quararex.httputils.RouteType;
import com.quararex.tools.utils.DateUtils;

import java.util.Map;

/**
 * 工具库中的统计请求
 */
public class HttpRequestUtils {

	private static final String STCS_IDF = "/mapp/stcs_idf.html";

	/**
	 * 认证意向流水
	 *
	 * @param userSsiId 社保用户ID
	 * @param intention 意向（"0"：开始认证）
	 */
	public static void stcs_idf_intention(Context context, String userSsiId, String intention, final RequestCallBack<String> callBack) {
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("userSsiId", userSsiId);
		Params.put("intention", intention);
		Params.put("intention_time", DateUtils.getNowTime());
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, STCS_IDF, HttpRequest.HttpMethod.POST, callBack);
	}
}
