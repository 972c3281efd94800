/*
 * Stand-in for the Youzan SDK's bridge injector (com.youzan.sdk.web.bridge.WebBridgeInjector). inject puts, once
 * per page load, a script into the page that gives it window.YouzanJSBridge.call(method, params), which sends the
 * call to the app as a JS prompt in the form BridgeMessageParser reads; reset makes the next inject run again.
 */
package com.youzan.sdk.web.bridge;

import android.webkit.WebView;

public class WebBridgeInjector {
	private static final String SCRIPT = "javascript:(function(){if(window.YouzanJSBridge)return;"
			+ "window.YouzanJSBridge={call:function(m,p){var o={};o['" + BridgeMessageParser.KEY_METHOD + "']=m;"
			+ "o['" + BridgeMessageParser.KEY_PARAMS + "']=(p===undefined?null:p);return prompt(JSON.stringify(o));}};})();";

	private static boolean injected;

	private WebBridgeInjector() {
	}

	public static void inject(WebView webView, String url) {
		if (injected || webView == null) {
			return;
		}
		injected = true;
		webView.loadUrl(SCRIPT);
	}

	public static void reset() {
		injected = false;
	}
}
