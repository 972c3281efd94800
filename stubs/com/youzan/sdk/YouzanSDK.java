/* Stand-in for the Youzan shop SDK's entry (com.youzan.sdk.YouzanSDK): the shop session lives in the web view's cookies, so logging out clears them. */
package com.youzan.sdk;

import android.content.Context;
import android.webkit.CookieManager;

public class YouzanSDK {
	private YouzanSDK() {
	}

	public static void userLogout(Context context) {
		CookieManager cookies = CookieManager.getInstance();
		cookies.removeAllCookies(null);
		cookies.flush();
	}
}
