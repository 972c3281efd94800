/*
 * Shows help pages in a CustomWebView and reacts to its load callbacks. ViewUtils.inject fills the
 * @ViewInject fields, and loadView is then taken from the title bar. The fromFeedBack extra picks
 * which help entry loads first. MyWebViewCallBack shows the loader when a load starts, hides it
 * when the load finishes, and keeps navigation in this view, except for the site root, which
 * switches to the feedback screen.
 */
package com.solvanor.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.view.CustomWebView;
import com.quararex.health.R;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadView;

public class HowToAuthenticetionActivity extends BaseActivity {

	private final static String TAG = HowToAuthenticetionActivity.class.getSimpleName();

	@ViewInject(R.id.title)
	private CustomActionBar title;

	private CustomLoadView loadView;

	@ViewInject(com.drarazo.R.id.wv)
	private CustomWebView webView;

	private boolean isFromFeedBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.drarazo.R.layout.activity_how_to_authentication);
		// Must run right after setContentView and before title is used, because title and webView
		// are only set by this injection.
		ViewUtils.inject(this);
		loadView = title.getLoadView();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Defaults to false when the intent carries no extras or no such key.
			isFromFeedBack = bundle.getBoolean("fromFeedBack");
		}
		initWebView();

	}

	private void initWebView() {
		webView.setWebViewCallBack(new MyWebViewCallBack());
		if(isFromFeedBack){
			webView.loadUrl("http://www.checkup.example/help/?index=2");
		}else{
			webView.loadUrl("http://www.checkup.example/help/");
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		AllMethods.onResumeView(TAG, this, false);

	}

	@Override
	protected void onPause() {
		super.onPause();
		AllMethods.onPauseView(TAG, this, false);

	}

	@Override
	protected void onDestroy() {
		// The web view is released before super.onDestroy so it is torn down while the activity
		// still exists.
		webView.releaseWebView();
		super.onDestroy();
	}

	private class MyWebViewCallBack implements CustomWebView.WebViewCallBack {

		@Override
		public void onWebViewLoadFinish(WebView view) {
			loadView.setVisibility(View.GONE);
		}

		@Override
		public void onWebViewLoadError(WebView view) {

		}

		@SuppressLint("DefaultLocale")
		@Override
		public boolean onWebViewShouldOverrideUrl(WebView view, String url) {
			LogUtils.e(TAG,"详情页请求的url为===>"+url);
			// Any link to the site root leaves the help pages for the feedback screen through
			// switchActivityFinish.
			if(url.equals("http://www.checkup.example/")){
				//跳转到意见反馈
				switchActivityFinish(FeedBackActicity.class);
			}else{
				// Every other link loads in this same view, and returning true stops the WebView
				// from handling it again.
				webView.loadUrl(url);
			}	
			return true;
		}

		@Override
		public void onNotNetwork(WebView view) {

		}

		@Override
		public void onLoadUrl(WebView view) {
			loadView.setVisibility(View.VISIBLE);

		}
	}

}
