/*
 * Hosts the mall site in a system WebView and ties it to the app's login state. onCreate reads a
 * key and an optional start url from the intent extras and puts the key in a cookie for the mall
 * host. initView and initData then pick the start url, configure the WebView and load it. After
 * each page finishes, and 500 ms after every onResume, setStoage writes the current token, a
 * platform marker and the llh value into the page's local storage, but only while the page is on
 * the host kept in mallUrl. The back button walks the WebView history and closes the activity on
 * one of the entry urls.
 */
package com.solvanor.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarazo.R;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;

/**
 * 商城
 */
public class MallActivity extends BaseActivity {
    private static final String TAG = MallActivity.class.getSimpleName();
    /**webView 链接*/
    private String myUrl = "http://mall.trade.example/app/";
    /**
     * Both are derived from myUrl in initData; together with myUrl they are the entry pages on
     * which back closes the activity.
     */
    private String indexUrl, indexUrl2;
    private WebView webView;
    private CustomActionBar tiileView;
    private Context context;
    /**
     * Mall key from the intent extras, written into a cookie before any page loads.
     */
    private String key;
    /**
     * Optional start url from the intent; when present it wins over the routed url.
     */
    private String buldeUrl;
    /**商城地址，用来比较页面所在的主机*/
    private String mallUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        context=this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            key = bundle.getString("key");
            buldeUrl = bundle.getString("url");//商城购物
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Set before initView loads anything, so the first mall request already carries the key
        // cookie.
        cookieManager.setCookie("mall.trade.example", "key=" + key);
        initView();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webview);
        tiileView = (CustomActionBar) findViewById(com.quararex.health.R.id.title);
        initData();
    }

    private void initData() {
        // mallUrl comes only from routing or the default and never from the passed url, so host
        // checks keep pointing at the mall even when another start page is given.
        String configuredUrl = myUrl;
        if (!TextUtils.isEmpty(RouteConfig.getInstance().getRoutURL(RouteConfig.MALL, ""))) {
            configuredUrl = RouteConfig.getInstance().getRoutURL(RouteConfig.MALL, "");
        }
        mallUrl = configuredUrl;
        // Order of choice for the start page: the passed url, else the routed mall url, else the
        // default already in myUrl.
        if (TextUtils.isEmpty(buldeUrl)) {
            if (!TextUtils.isEmpty(RouteConfig.getInstance().getRoutURL(RouteConfig.MALL, ""))){
                myUrl =RouteConfig.getInstance().getRoutURL(RouteConfig.MALL, "");
            }

        }else {
           myUrl = buldeUrl;
        }
        LogUtils.e(TAG,myUrl);
        indexUrl = myUrl + "index.html";
        // Removes every lowercase s in the string, not only the one in the scheme: an https entry
        // url with no other s becomes its http form, but any s in the host or path is dropped as
        // well.
        indexUrl2 = indexUrl.replace("s","");
        WebSettings settings = webView.getSettings();
        // 开启 javascript
        settings.setJavaScriptEnabled(true);
        // 开启 DOM 存储
        settings.setDomStorageEnabled(true);
        // 开启 定位
        settings.setGeolocationEnabled(true);
        // 设置可以JavaScript打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置 开启应用缓存
        settings.setAppCacheEnabled(true);
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        // 设置应用缓存文件路径
        settings.setAppCachePath(appCachePath);
        // 设置应用缓存容量大小
        settings.setAppCacheMaxSize(1024*1024*8);

        //支持文件访问
        settings.setAllowFileAccess(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation only to origins on the mall host; the false means the grant
                // is not retained, so each later prompt is decided again.
                callback.invoke(origin, isMallPage(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        // Exposes AndroidtoJs to page scripts as the global NativeAPI object.
        webView.addJavascriptInterface(new AndroidtoJs(), "NativeAPI");
        webView.loadUrl(myUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean notifyApp = false;
                // Payment links use a custom scheme, so they are handed to whatever app handles
                // it; returning true keeps the WebView on the current page even when no such app
                // exists, in which case only a log line is written.
                if (url.startsWith("weixin://wap/pay?")) {
                    final Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.e(TAG, "no activity for " + url);
                    }
                    notifyApp = true;
                }else{
                    notifyApp = super.shouldOverrideUrlLoading(view, url);
                }
                return notifyApp;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.e(TAG,"onPageFinished");
                // Waits 500 ms after the load finishes before pushing the login values; setStoage
                // skips the push if the WebView is no longer on the mall host by then.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        setStoage("accessToken",User.getInstance().getCurrentToken());
                        setStoage("system","android");
                        setStoage("llh",User.getInstance().getCurrentllh());
                        LogUtils.e(TAG,"------------------------------");
                    }
                }, 500);

            }
        });
        String key=CookieManager.getInstance().getCookie("key");
        LogUtils.e(TAG,"-key---------------------------"+!TextUtils.isEmpty(key));
    }

    /**
     * Calls the page's setLocalStorage function by loading a javascript: url, e.g. key system and
     * value android give javascript:setLocalStorage('system','android');. A null value is sent as
     * an empty string, and nothing is sent unless the current page is on the mall host.
     */
    public void setStoage(String key, String value) {
        if (!isMallPage(webView.getUrl())) {
            return;
        }
        String call = "javascript:setLocalStorage('" + key + "','" + (value == null ? "" : value) + "');";
        webView.loadUrl(call);
    }

    /**
     * 判断当前页面是否属于商城主机
     */
    private boolean isMallPage(String url) {
        // Delegates to CommonUtils.isSameHost with the mall address chosen in initData.
        return CommonUtils.isSameHost(url, mallUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from another screen, such as the login screen opened by toLogin, the
        // values are pushed again after 500 ms, and the page reloads when a token is now present.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStoage("accessToken",User.getInstance().getCurrentToken());
                setStoage("system","android");
                setStoage("llh",User.getInstance().getCurrentllh());
                if (!TextUtils.isEmpty(User.getInstance().getCurrentToken())){
                    webView.reload();
                }
                LogUtils.e(TAG,"------------------------------");
            }
        }, 500);
        LogUtils.e(TAG,"onResume");
    }

    /**
     * 判断是否为商城首页
     */
    private boolean getTitleByUrl(String url) {
        // True only when url equals one of the three entry urls built in initData; a null url
        // gives false.
        return myUrl.equals(url) || indexUrl.equals(url) || indexUrl2.equals(url);
    }
    @Override
    protected void goBackClick() {
        if (webView!=null){
            // On an entry page, back closes the screen; elsewhere it steps back one history entry.
            if (getTitleByUrl(webView.getUrl())){
                finish();
                super.goBackClick();
            }else {
                webView.goBack();
            }
        }
    }

    @Override
    public void finish() {
        // clearCache(true) also removes cached files on disk, so mall resources are fetched again
        // next time.
        webView.removeAllViews();
        webView.clearCache(true);//清除缓存
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    public class AndroidtoJs  {

        // 这个内部类的方法都会被映射成JS的方法。无参数。
        @JavascriptInterface
        public void toLogin() {
            Intent intent=new Intent(context,LoginActivity.class);
            // Tags the login screen with MALL so it can tell where it was opened from.
            intent.putExtra("fromWhere","MALL");
            startActivity(intent);
        }
        @JavascriptInterface
        public void toHome() {
            // Only logs; no navigation happens.
            LogUtils.e(TAG, "js调用了Android代码2");
        }
    }
}
