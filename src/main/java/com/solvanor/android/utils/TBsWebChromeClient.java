/*
 * A WebChromeClient for the X5 WebView. It drives a progress bar from page load progress and sends
 * page alert, confirm and prompt calls to TbsJSAlertUtils dialogs instead of the engine's own.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 浏览器的 WebChromeClient：加载进度显示在进度条上，网页 JS 的 alert/confirm/prompt 用应用自己的对话框显示
 */
public class TBsWebChromeClient extends WebChromeClient {

	private ProgressBar progressBar;
	private WebView webView;
	private TbsJSAlertUtils alertUtils;

	public TBsWebChromeClient(Context context, ProgressBar progressBar, WebView webView) {
		this.progressBar = progressBar;
		this.webView = webView;
		// Dialogs are built with the passed context, which needs to be able to show windows, such
		// as an Activity.
		this.alertUtils = new TbsJSAlertUtils(context);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// 加载完成后隐藏进度条
		if (progressBar != null) {
			// Reaching 100 hides the bar; any later load that reports below 100 shows it again.
			if (newProgress >= 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		alertUtils.showAlertDialog(message, result);
		// Returning true means the app owns the dialog, so the JsResult must be confirmed or
		// cancelled by the dialog or the page's script stays blocked.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		alertUtils.showConfirmDialog(message, result);
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		// The default value is passed on so the dialog can prefill it, and the answer goes back
		// through JsPromptResult.
		alertUtils.showPromptDialog(message, defaultValue, result);
		return true;
	}
}
