/*
 * Shows one web page in a WebView and lets the page put an element into a fullscreen custom view.
 * onCreate reads the "url" extra, passes it through StringUtils.paserWebUrl, finds the views, then
 * configures the WebView and loads the page. The chrome client hands the page's custom view to
 * showCustomView, which puts it in the frame layout, hides the WebView and asks for landscape;
 * hideCustomView reverses each of those steps. customView and customViewCallback are shared by the
 * two methods and are set only while a custom view is shown. onConfigurationChanged switches the
 * window's fullscreen flags to match the new orientation.
 */
package com.solvanor.android.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.LogUtils;

/**
 * webView测试
 */

public class TestWebActivity extends BaseActivity
{
    private String TAG = TestWebActivity.class.getSimpleName();
    private String requestUrl;
    private FrameLayout frameLayout;
    private WebView webView;
    /**
     * Kept from showCustomView so hideCustomView can tell the WebView that the custom view is
     * gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null exactly while a custom view sits in frameLayout; both show and hide test it.
     */
    private View customView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate-------");
        setContentView(R.layout.activity_testweb);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requestUrl = bundle.getString("url");
            // Runs only when the intent has extras; without them requestUrl stays null when it
            // reaches loadUrl.
            requestUrl = StringUtils.paserWebUrl(requestUrl);
        }
        // initView must come first, because initWebView reads the webView field it fills.
        initView();
        initWebView();
    }

    private void initView()
    {
        frameLayout = (FrameLayout) findViewById(R.id.framLayout);
        webView = (WebView) findViewById(R.id.webView);
    }

    public void initWebView()
    {
        WebChromeClient wvcc = new WebChromeClient();
        WebSettings webSettings = webView.getSettings();
        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(wvcc);
        // 所有链接都在当前WebView中打开
        WebViewClient wvc = new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                LogUtils.e("test", "加载完成");
            }
        };
        webView.setWebViewClient(wvc);
        // 覆盖onShowCustomView和onHideCustomView实现全屏效果
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback)
            {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView()
            {
                hideCustomView();
            }
        });
        // Loading comes after both clients are set, so the first page's callbacks already reach
        // them.
        webView.loadUrl(requestUrl);
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback)
    {
        // Only one custom view at a time: a second request is ended at once through its own
        // callback, and the shown view stays.
        if (customView != null) {
            callback.onCustomViewHidden();
        } else {
            customView = view;
            frameLayout.addView(view);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The WebView is hidden so the custom view in the same frame layout fills the screen.
            webView.setVisibility(View.GONE);
            customViewCallback = callback;
        }
    }

    private void hideCustomView()
    {
        if (customView != null) {
            frameLayout.removeView(customView);
            // Cleared before the callback runs, so a later hide finds nothing to remove.
            customView = null;
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
            // Portrait is requested explicitly rather than returning to whatever orientation was
            // in use before.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 监听屏幕旋转
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than the two handled cases leaves the window flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy; it must not be used afterwards.
        webView.destroy();
        LogUtils.e(TAG, "onDestroy-------");
    }
}
