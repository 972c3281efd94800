/*
 * Keeps the session cookie between requests: saveCookie stores a trimmed cookie string in the
 * CommonUtils singleton, and getCookie turns it back into a CookieStore for the HTTP client.
 */
package com.quararex.httputils.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.util.PreferencesCookieStore;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class CookieUtil {
	public static void saveCookie(String s) {// 保存Cookie

		// Keeps the text before the first ';', so "sid=abc; Path=/" becomes "sid=abc"; without ';'
		// the whole string is kept. A null s throws NullPointerException.
		String cookie = s.indexOf(";") < 0 ? s : s.substring(0, s.indexOf(";"));
		CommonUtils.getInstance().setCookieStore(cookie);
	}

	public static CookieStore getCookie(Context context) {// 组装Cookie参数

		// Stays null when no cookie has been saved.
		CookieStore cookieStore = null;
		String sCookie = CommonUtils.getInstance().getCookieStore();
		if (!TextUtils.isEmpty(sCookie)) {
			// Splits at the first '=' only, so "t=a=b" gives name t and value a=b; the stored text
			// must contain '='.
			String[] c = sCookie.split("=", 2);
			BasicClientCookie cookie = new BasicClientCookie(c[0], c[1]);
			cookie.setDomain("203.0.113.10");
			cookie.setPath("/");
			cookie.setVersion(1);
			cookieStore = new PreferencesCookieStore(context);
			cookieStore.addCookie(cookie);
		}
		return cookieStore;
	}
}
