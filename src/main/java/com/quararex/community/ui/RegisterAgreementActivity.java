/*
 * Shows the registration agreement by loading a fixed agreement page path, turned into a full
 * address by LLWHttpUtils, in the layout's WebView.
 */
package com.quararex.community.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.httputils.LLWHttpUtils;

/**
 * 报名协议界面
 *
 */
public class RegisterAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_register_agreement);
		WebView webView = (WebView) findViewById(IdRes.webview);
		webView.loadUrl(LLWHttpUtils.getShequUrl(this, "/agreement/sheQuHuoDong.html"));
	}
}
