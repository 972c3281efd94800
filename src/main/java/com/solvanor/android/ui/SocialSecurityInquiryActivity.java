/*
 * Loads the page configured for the social security route into a CustomTbsWebView. The back key
 * walks back through the page history before leaving the screen, and the web view is released when
 * the screen is destroyed.
 */
package com.solvanor.android.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.view.CustomTbsWebView;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.view.CustomActionBar;

/**
 * 社会保险查询：在浏览器中打开社保路由（social_security）配置的页面
 */
public class SocialSecurityInquiryActivity extends BaseActivity {

	private CustomTbsWebView wvSocialSecurity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_security_inquiry);
		((CustomActionBar) findViewById(R.id.title)).setTitleText(R.string.social_security_inquiry);
		wvSocialSecurity = (CustomTbsWebView) findViewById(R.id.wv_social_security);
		wvSocialSecurity.loadUrl(RouteConfig.getInstance().getRoutURL(RouteConfig.SOCIAL_SESURITY, ""));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 网页能后退时先后退
		if (keyCode == KeyEvent.KEYCODE_BACK && wvSocialSecurity.canGoBack()) {
			wvSocialSecurity.goBack();
			// Returning true consumes the key, so the activity stays open.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Called before super.onDestroy(), while the view still belongs to a live activity.
		wvSocialSecurity.releaseWebView();
		super.onDestroy();
	}
}
