/*
 * Stand-in for the X5 WebView's browser-chrome client (com.tencent.smtt.sdk.WebChromeClient): load progress
 * and the page's JS alert/confirm/prompt, called from the android.webkit.WebChromeClient of the WebView inside.
 * Returning false leaves a JS dialog to the WebView.
 */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
	public void onProgressChanged(WebView view, int newProgress) {
	}

	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return false;
	}

	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return false;
	}

	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		return false;
	}
}
