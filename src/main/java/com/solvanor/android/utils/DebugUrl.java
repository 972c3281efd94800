/*
 * Points a fixed page or API URL at the debug server that a debuggable build has stored, keeping
 * the path and query. Any other case returns the URL unchanged.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quararex.httputils.utils.AppUtils;

/**
 * 调试服务器地址:可调试的安装包设置了调试服务器(settings/debug_requseturl)时,
 * 代码中写定的页面与接口地址改发到该服务器(路径与参数不变)
 */
public class DebugUrl {

	public static String of(Context context, String url) {
		if (context == null || TextUtils.isEmpty(url) || !AppUtils.isApkDebugable(context)
				|| TextUtils.isEmpty(AppUtils.getSpUrl(context))) {
			return url;
		}
		Uri uri = Uri.parse(url);
		String query = uri.getEncodedQuery();
		// Scheme, host and port are replaced by the stored base, so "/a/b?x=1" becomes base +
		// "/a/b?x=1"; any "#fragment" is dropped.
		return AppUtils.getSpUrl(context) + uri.getEncodedPath() + (query == null ? "" : "?" + query);
	}
}
