/*
 * Shows a web page such as an agreement or help page, with the "title" and "url" passed in the
 * Intent extras. The URL is sent through DebugUrl before loading. Back goes through the page
 * history before closing.
 */
package com.solvanor.android.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarazo.R;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.view.CustomActionBar;
import com.solvanor.android.utils.DebugUrl;

/**
 * 协议、帮助等网页:显示传入的 "title",加载传入的 "url"。
 * 可调试的安装包设置了调试服务器地址(settings/debug_requseturl)时,网页从该服务器取(路径不变)。
 */
public class LLWProtocolActivity extends AppBaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_llw_protocol);
		CustomActionBar title = (CustomActionBar) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.wv_protocol);
		Bundle b = getIntent().getExtras();
		String url = b == null ? null : b.getString("url");
		// With no title extra the action bar keeps the layout's text.
		if (b != null && !TextUtils.isEmpty(b.getString("title"))) {
			title.setTitleText(b.getString("title"));
		}
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		// Without a URL the page stays blank and no error is shown.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(DebugUrl.of(this, url));
		}
	}

	@Override
	protected void goBackClick() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Called before super.onDestroy so the WebView's resources are released while the activity
		// still exists.
		webView.destroy();
		super.onDestroy();
	}
}
