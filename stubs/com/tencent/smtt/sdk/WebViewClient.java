/* Stand-in for the X5 WebView's page client (com.tencent.smtt.sdk.WebViewClient); the X5 WebView stand-in calls it from the android.webkit.WebViewClient of the WebView inside. */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	public void onPageFinished(WebView view, String url) {
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return null;
	}

	public void onLoadResource(WebView view, String url) {
	}
}
