/*
 * Keeps one lazily built HttpUtils client for all request wrappers. getInstance creates it on
 * first use with the app cookie store, a pool of 15 request threads and 50000 ms connect and
 * socket timeouts. shutdown closes its connections and clears it, so the next getInstance builds a
 * fresh client.
 */
package com.quararex.httputils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.quararex.httputils.utils.CookieUtil;
import com.quararex.httputils.utils.LogUtils;

/**
* 功能:HttpUtils 单例，确保运行环境中只有一个实例存在
* 请求时获取实例
* HttpUtilsManager.getInstance(context);
* 停止时执行
* HttpUtilsManager.shutdown();
*/
public class HttpUtilsManager {
	private HttpUtilsManager() {
	}
	private static final String TAG = HttpUtilsManager.class.getSimpleName();
	private static HttpUtils http;

	public static HttpUtils getInstance(Context context) {
		// The Context is used only when the client is created; later calls ignore it.
		if (http == null) {
			http = new HttpUtils();
			http.configCookieStore(CookieUtil.getCookie(context));
			http.configRequestThreadPoolSize(15);
			http.configTimeout(50000);
			http.configSoTimeout(50000);
		}
		return http;
	}

	/**
	 * 关闭连接并释放实例
	 */
	public static void shutdown() {
		LogUtils.e(TAG, "HttpUtils shutdown");
		if (http != null) {
			http.getHttpClient().getConnectionManager().shutdown();
			// Clearing the field makes the next getInstance create and configure a new client.
			http = null;
		}
	}
}
