/*
 * Keeps links followed inside the same WebView instead of leaving this screen, and dismisses the
 * hosting activity's loading dialog when a page finishes loading.
 */
package com.quararex.community.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内跳转仍在本界面打开，加载完成后关闭加载框
 */
class WebviewClient extends WebViewClient {
	private final WebviewActivity activity;

	WebviewClient(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingDialog.dismiss();
	}
}
