/*
 * Hosts the mall web page in a WebView with pull-to-refresh. The page URL comes from the MALL
 * route when one is configured, otherwise from the built-in default, and is passed through
 * StringUtils.paserWebUrl before loading. The current access token and the platform name are
 * written into the page by calling its setLocalStorage function after each page load, on resume
 * and on destroy, but only while the WebView shows a page on the mall's host. Page scripts can
 * call back into the app through the NativeAPI bridge, and links that start with the payment
 * prefix are handed to another app instead of being loaded.
 */
package com.solvanor.android.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarazo.R;
import com.solvanor.android.receiver.NetStateReceiver;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.User;

public class FragmentMall extends FragmentBase implements NetStateReceiver.Callback {
    private static final String TAG = FragmentMall.class.getSimpleName();
    private SwipeRefreshLayout swiperereshlayout;
    private WebView webView;
    /**
     * Fallback address, replaced in initData when a MALL route is configured. isMallPage compares
     * hosts against it.
     */
    private String myUrl = "http://dev.mall.example:85/b2c/index.html";
    /**
     * Set to true once a page has finished loading and never reset in this class.
     */
    private boolean isLoading = false;
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        mContext=getActivity();
        webView = (WebView) view.findViewById(R.id.webview);
        swiperereshlayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperereshlayout);
        swiperereshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // Pull-to-refresh reloads the page and hides the spinner after a fixed 2000 ms, whether or
        // not the reload has finished.
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swiperereshlayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        initData();
        return view;
    }


    private void initData() {
        // An unset route comes back as the empty-string default, so the fallback address is kept.
        if (!TextUtils.isEmpty(RouteConfig.getInstance().getRoutURL
                (RouteConfig.MALL, ""))) {
            myUrl = RouteConfig.getInstance().getRoutURL
                    (RouteConfig.MALL, "");
        }
        myUrl = StringUtils.paserWebUrl(myUrl);
        LogUtils.e(TAG, myUrl);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed both for the NativeAPI bridge and for the "javascript:" calls made
        // by setStoage. DOM storage is needed for the page's localStorage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // The application cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes and kept in the
        // app's cache directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Geolocation is granted only when the requesting origin is on the same host as
                // the mall URL. retain=false means the answer is not remembered, so the check runs
                // again on the next request.
                callback.invoke(origin, isMallPage(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        // The page sees AndroidtoJs as the global object NativeAPI. Only its @JavascriptInterface
        // methods are callable.
        webView.addJavascriptInterface(new AndroidtoJs(), "NativeAPI");
        webView.loadUrl(myUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link with this prefix is opened with ACTION_VIEW by whichever app handles it.
                // true is returned even when no app is found, so the WebView never tries to load
                // it itself. Other URLs fall through to the default handling.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.e(TAG, "no activity for payment link");
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.e(TAG, "onPageFinished");
                isLoading = true;
                // The 500 ms delay gives the page time to define setLocalStorage before the token
                // and platform are pushed.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setStoage("accessToken", User.getInstance().getCurrentToken());
                        setStoage("system", "android");
                        LogUtils.e(TAG, "------------------------------");
                    }
                }, 500);


            }
        });


    }


    /**
     * Does nothing unless the WebView's current page is on the mall host. Otherwise it runs the
     * page's setLocalStorage(key, value) through a "javascript:" URL, with a null value sent as an
     * empty string. The page must define that function.
     */
    public void setStoage(String key, String value) {
        if (!isMallPage(webView.getUrl())) {
            return;
        }
        webView.loadUrl("javascript:setLocalStorage('" + key + "','" + (value == null ? "" : value) + "');");
    }

    /**
     * Host comparison between the given URL and the resolved mall URL, delegated to
     * CommonUtils.isSameHost.
     */
    private boolean isMallPage(String current) {
        return CommonUtils.isSameHost(current, myUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After 500 ms the token and platform are pushed again, and the page is reloaded only when
        // a token is present. With no token the page is left as it is.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStoage("accessToken", User.getInstance().getCurrentToken());
                setStoage("system", "android");
                if (!TextUtils.isEmpty(User.getInstance().getCurrentToken())) {
                    webView.reload();
                }
                LogUtils.e(TAG, "------------------------------");
            }
        }, 500);
        LogUtils.e(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "onPause");
    }

    @Override
    public void netError() {

    }

    @Override
    public void netSuccess() {

    }

    /**
     * Bridge object exposed to page scripts as NativeAPI. Its methods run on the WebView's
     * JavaScript thread, not the main thread.
     */
    public class AndroidtoJs {
        @JavascriptInterface
        public void toLogin() {
            // Opens the login screen, tagging the launch with fromWhere "MALL".
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("fromWhere", "MALL");
            startActivity(intent);
            LogUtils.e(TAG, "js调用了Android代码");
        }

        @JavascriptInterface
        public void toHome() {
            LogUtils.e(TAG, "js调用了Android代码2");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.post(new Runnable() {
            @Override
            public void run() {
                setStoage("accessToken", User.getInstance().getCurrentToken());
                setStoage("system", "android");
                LogUtils.e(TAG, "------------------------------");
            }
        });
        webView.destroy();
    }
}
