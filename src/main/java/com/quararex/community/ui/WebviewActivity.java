/*
 * Full-screen WebView screen for a URL and a title passed in the intent. onCreate shows a loading
 * dialog and configures the WebView, which loads the URL under a WebviewClient bound to this
 * activity. Back, from the key or the title bar, steps through page history until the page counts
 * as home, then closes. finish clears the WebView's child views and cache before closing.
 */
package com.quararex.community.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.log.Logger;
import com.quararex.community.util.UserManager;
import com.quararex.community.view.LoadingDialog;

public class WebviewActivity extends BaseActivity {
	private WebView webView;
	LoadingDialog loadingDialog;
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_webview);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		url = getIntent().getStringExtra("url");
		loadingDialog = new LoadingDialog(this, "正在加载页面...", false);
		loadingDialog.showLoading();
		webView = (WebView) findViewById(IdRes.webview);
		initWebView(webView, url);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The title is reapplied from the name extra on every start, not only on creation.
		title.setTitleText(getIntent().getStringExtra("name"));
	}

	public void initWebView(WebView webView, String url) {
		webView.getSettings().setJavaScriptEnabled(true); // 允许加载JavaScript
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 支持缓存

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAppCacheEnabled(true); // 启用H5应用缓存

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setBlockNetworkImage(true);
		webView.setInitialScale(100);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView
				.getLayoutParams();
		params.width = LinearLayout.LayoutParams.FILL_PARENT;
		params.height = LinearLayout.LayoutParams.FILL_PARENT;
		webView.setLayoutParams(params);

		webView.loadUrl(url);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);

		webView.setWebViewClient(new WebviewClient(this));

	}

	/**
	 * 判断是否首页
	 */
	private boolean isHomeUrl(String url) {
		// With no launch URL, every page counts as home. Otherwise the current URL's query is
		// replaced by the community id: with id 7, page?a=1 becomes page?communityId=7. The page
		// is home only if that result equals the launch URL exactly.
		boolean bl = true;
		if (this.url != null) {

			Logger.log("tester", this.url + "tester1");
			Logger.log("tester", url + "tester2");
			// 不是首页
			if (!this.url.equals(url.split("\\?")[0] + "?" + "communityId="
					+ UserManager.getInstance().getCommunityId())) {
				bl = false;
			}
		}
		return bl;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. On the home page, or with no page history, it finishes the
		// activity; anywhere else it steps back in WebView history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键返回上一页
			if (webView != null) {
				if (!webView.canGoBack() || isHomeUrl(webView.getUrl())) {
					finish();
				} else
					webView.goBack();
			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void goBackClick() {
		if (webView != null) {
			// Follows the same rule as the back key, but after finish it also runs the base class
			// back handling.
			if (!webView.canGoBack() || isHomeUrl(webView.getUrl())) {
				finish();
				super.goBackClick();
			} else
				webView.goBack();
		}
	}

	@Override
	public void finish() {
		// 关闭前清除视图和缓存
		webView.removeAllViews();
		// Passing true clears the disk cache as well as the in-memory one.
		webView.clearCache(true);
		super.finish();
	}
}
