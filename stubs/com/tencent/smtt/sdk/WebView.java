/*
 * Stand-in for the X5 (TBS) WebView (com.tencent.smtt.sdk.WebView). Like X5's, it is a FrameLayout; it holds
 * an android.webkit.WebView filling it and hands everything on to it: settings, loading, history, JS, and the
 * X5 clients and listeners through android.webkit adapters that pass this view to them.
 */
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebView extends FrameLayout {
	private final android.webkit.WebView web;
	private final WebSettings settings;

	public WebView(Context context) {
		this(context, null);
	}

	public WebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		web = new android.webkit.WebView(context);
		addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		settings = new WebSettings(web.getSettings());
	}

	public WebSettings getSettings() {
		return settings;
	}

	public void loadUrl(String url) {
		web.loadUrl(url);
	}

	public String getUrl() {
		return web.getUrl();
	}

	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		web.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	public void reload() {
		web.reload();
	}

	public void stopLoading() {
		web.stopLoading();
	}

	public boolean canGoBack() {
		return web.canGoBack();
	}

	public void goBack() {
		web.goBack();
	}

	public void clearCache(boolean includeDiskFiles) {
		web.clearCache(includeDiskFiles);
	}

	public void clearHistory() {
		web.clearHistory();
	}

	public void clearFormData() {
		web.clearFormData();
	}

	public void destroy() {
		web.destroy();
	}

	public void onResume() {
		web.onResume();
	}

	public void onPause() {
		web.onPause();
	}

	public void resumeTimers() {
		web.resumeTimers();
	}

	public void pauseTimers() {
		web.pauseTimers();
	}

	public void setInitialScale(int scaleInPercent) {
		web.setInitialScale(scaleInPercent);
	}

	public void setVerticalScrollbarOverlay(boolean overlay) {
		web.setVerticalScrollbarOverlay(overlay);
	}

	public void setHorizontalScrollbarOverlay(boolean overlay) {
		web.setHorizontalScrollbarOverlay(overlay);
	}

	@SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
	public void addJavascriptInterface(Object object, String name) {
		web.addJavascriptInterface(object, name);
	}

	public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
		web.evaluateJavascript(script, resultCallback);
	}

	/** null while nothing on the page has been hit. */
	public HitTestResult getHitTestResult() {
		// Unlike X5's HitTestResult, whose getType and getExtra tell what was hit and its URL or
		// image, the object returned here carries nothing from the android.webkit result. It only
		// tells whether that result was null.
		android.webkit.WebView.HitTestResult r = web.getHitTestResult();
		return r == null ? null : new HitTestResult();
	}

	public void setDownloadListener(final DownloadListener listener) {
		web.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
			}
		});
	}

	public void setWebViewClient(final WebViewClient client) {
		if (client == null) {
			web.setWebViewClient(new android.webkit.WebViewClient());
			return;
		}
		web.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
				client.onPageStarted(WebView.this, url, favicon);
			}

			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				return client.shouldOverrideUrlLoading(WebView.this, url);
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				client.onPageFinished(WebView.this, url);
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
				client.onReceivedError(WebView.this, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
				// X5's SslErrorHandler also offers proceed, and its SslError reports the primary
				// error, certificate and URL. Here the client can only cancel, and the SslError it
				// gets is empty, so no detail of the failure reaches it.
				client.onReceivedSslError(WebView.this, new SslErrorHandler() {
					@Override
					public void cancel() {
						handler.cancel();
					}
				}, new SslError() {
				});
			}

			@SuppressWarnings("deprecation")
			@Override
			public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
				return client.shouldInterceptRequest(WebView.this, url);
			}

			@Override
			public void onLoadResource(android.webkit.WebView view, String url) {
				client.onLoadResource(WebView.this, url);
			}
		});
	}

	public void setWebChromeClient(final WebChromeClient client) {
		if (client == null) {
			web.setWebChromeClient(null);
			return;
		}
		web.setWebChromeClient(new android.webkit.WebChromeClient() {
			@Override
			public void onProgressChanged(android.webkit.WebView view, int newProgress) {
				client.onProgressChanged(WebView.this, newProgress);
			}

			@Override
			public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
				return client.onJsAlert(WebView.this, url, message, wrap(result));
			}

			@Override
			public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
				return client.onJsConfirm(WebView.this, url, message, wrap(result));
			}

			@Override
			public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, final android.webkit.JsPromptResult result) {
				return client.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult() {
					@Override
					public void confirm(String value) {
						result.confirm(value);
					}

					@Override
					public void confirm() {
						result.confirm();
					}

					@Override
					public void cancel() {
						result.cancel();
					}
				});
			}
		});
	}

	private static JsResult wrap(final android.webkit.JsResult result) {
		return new JsResult() {
			@Override
			public void confirm() {
				result.confirm();
			}

			@Override
			public void cancel() {
				result.cancel();
			}
		};
	}

	/** What a touch on the page hit. */
	public static class HitTestResult {
		HitTestResult() {
		}
	}
}
