/* Stand-in for the X5 WebView's cookie store (com.tencent.smtt.sdk.CookieManager); hands on to android.webkit.CookieManager. */
package com.tencent.smtt.sdk;

/**
 * One shared instance whose every call goes straight to the process-wide
 * android.webkit.CookieManager.
 */
public class CookieManager {
	private static CookieManager instance;

	private CookieManager() {
	}

	public static synchronized CookieManager getInstance() {
		if (instance == null) {
			instance = new CookieManager();
		}
		return instance;
	}

	private static android.webkit.CookieManager cookies() {
		return android.webkit.CookieManager.getInstance();
	}

	public void setAcceptCookie(boolean accept) {
		cookies().setAcceptCookie(accept);
	}

	public void removeSessionCookie() {
		cookies().removeSessionCookies(null);
	}

	public void setCookie(String url, String value) {
		cookies().setCookie(url, value);
	}

	public String getCookie(String url) {
		return cookies().getCookie(url);
	}

	public void flush() {
		cookies().flush();
	}
}
