/*
 * Hosts a web page in a WebView and passes the current user's token to it. initView configures the
 * WebView, takes myUrl from RouteConfig when a route is set, and loads it. After each finished
 * page load, and 500 ms after each resume, setStoage writes accessToken and system into the page's
 * local storage; the resume task also reloads when a token exists. These writes, like geolocation
 * grants, only happen while the page is on the same host as myUrl. The page calls back through the
 * NativeAPI object to open login or close the screen.
 */
package com.solvanor.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.drarazo.R;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.DBlocationUtils;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.User;

public class HealthCheckActivity extends BaseActivity {
	
	private RelativeLayout titleView;
	private WebView webView;
	private boolean isLoading = false;
	private Runnable storageTask;
    private final static String TAG = HealthCheckActivity.class.getSimpleName();

    private String myUrl = "http://dev.checkup.example:85/examination-mobile/index.html";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthcheck);
		// Starts the location helper; onDestroy calls its onDestory with the same getInstance
		// arguments.
		DBlocationUtils.getInstance(this, false).onCreate();
        initView();
    }
	
	@Override
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	protected void onResume() {
		super.onResume();
		// The task is kept in storageTask so onDestroy can cancel it if the screen closes within
		// the 500 ms delay. Reloading after the write lets the page see the fresh token.
		webView.postDelayed(storageTask = new Runnable() {
            @Override
            public void run() {
                setStoage("accessToken", User.getInstance().getCurrentToken());
                setStoage("system", "android");
                // Reload only when a token exists, so a signed-out user is not reloaded on every
                // resume.
                if (!TextUtils.isEmpty(User.getInstance().getCurrentToken()) && webView != null) {
                    webView.reload();
                }
                LogUtils.e(TAG, "------------------------------");
            }
        }, 500);
	}
    
    private void initView(){
    	titleView= (RelativeLayout) findViewById(com.quararex.health.R.id.titleView);
		titleView.setVisibility(View.GONE);
		// A non-empty examination route replaces the default myUrl before loadUrl and before any
		// same-host check, so all of them use the routed address.
		if(!TextUtils.isEmpty(RouteConfig.getInstance().getRoutURL(RouteConfig.EXAMINATION, ""))){
			myUrl = RouteConfig.getInstance().getRoutURL(RouteConfig.EXAMINATION, "");
		}
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // 8388608 bytes is 8 × 1024 × 1024, an 8 MB cache limit.
        webSettings.setAppCacheMaxSize(8388608L);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    		   webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    		}
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location only when the requesting origin is on the same host as myUrl.
                // The last argument false means the choice is not remembered, so the prompt comes
                // again next time.
                callback.invoke(origin, CommonUtils.isSameHost(origin, myUrl), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // Page scripts reach AndroidtoJs as window.NativeAPI.
        webView.addJavascriptInterface(new AndroidtoJs(), "NativeAPI");
        webView.loadUrl(myUrl);
        webView.setWebViewClient(new WebViewClient() {
			@Override
	         public boolean shouldOverrideUrlLoading(WebView view, String url) {
	       	 	boolean flag = false;
		            // Payment links with this prefix go through ACTION_VIEW to whatever app
		            // handles them. Returning true stops the WebView from loading the scheme
		            // itself, and a missing handler is only logged.
		            if (url.startsWith("weixin://wap/pay?")) {
		                Intent intent = new Intent();
		                intent.setAction(Intent.ACTION_VIEW);
		                intent.setData(Uri.parse(url));
		                try {
		                    startActivity(intent);
		                } catch (ActivityNotFoundException e) {
		                    LogUtils.e(TAG, "no activity for " + url);
		                }
		                flag = true;
		            } else {
		            	 flag = super.shouldOverrideUrlLoading(view, url);
		            }
			            return flag;
	        	}
        	public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoading = true;
                // Posting queues the storage writes on the WebView's thread to run after this
                // callback returns.
                webView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setStoage("accessToken", User.getInstance().getCurrentToken());
                        setStoage("system", "android");
                        LogUtils.e(TAG, "------------------------------");
                    }
                });
            }
        });
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DBlocationUtils.getInstance(this, false).onDestory();
		// The pending storage task is removed before destroy so it cannot run against a destroyed
		// WebView.
		webView.removeCallbacks(storageTask);
		webView.destroy();
	}

    /**
     * Writes one key/value pair into the page's local storage by calling its setLocalStorage
     * function. A null value is sent as an empty string, and ("system","android") runs
     * javascript:setLocalStorage('system','android');. Nothing is written while the current page's
     * host differs from myUrl's, so the token is not handed to pages from other hosts.
     */
    public void setStoage(String key,String value) {
        if (!CommonUtils.isSameHost(webView.getUrl(), myUrl)) {
            return;
        }
        webView.loadUrl("javascript:setLocalStorage('"+key+"','"+(value == null ? "" : value)+"');");
    }

    public class AndroidtoJs {
        @JavascriptInterface
        public void toLogin(){ //使用 @JavascriptInterface 让js能够访问到这个方法
            Intent i = new Intent(HealthCheckActivity.this,LoginActivity.class);
            // Tags the login request with its source, HEALTHCHECK.
            i.putExtra("fromWhere", "HEALTHCHECK");
            startActivity(i);
            LogUtils.e(TAG, "js调用了Android代码");
        }
        @JavascriptInterface
        public void toHome(){ //使用 @JavascriptInterface 让js能够访问到这个方法
            LogUtils.e(TAG, "js调用了Android代码2");
            // Closes this screen and returns to whatever is below it in the back stack.
            finish();
        }
    }
}
