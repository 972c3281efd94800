/*
 * Hosts a TBS WebView inside a LinearLayout, configures its settings and exposes a JavaScript
 * bridge named NativeAPI through which page scripts can open login, show or close a waiting
 * dialog, set the title and toggle sharing. Navigation goes through MyWebViewClient: each started
 * page is pushed onto a URL stack, non-http or apk links go to an external VIEW intent, other
 * links are left to WebViewCallBack, and each finished page gets login values written into its
 * localStorage, but only while it shares a host with the first loaded URL. Load errors replace the
 * WebView with an error or no-network page whose tap reloads the failing URL. The host registers
 * its callbacks before loading, forwards onResume and onPause, and calls releaseWebView last;
 * after that, webView is null.
 */
package com.solvanor.android.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarazo.R;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.LlqqApplication;
import com.solvanor.android.utils.TBsWebChromeClient;
import com.solvanor.android.utils.WebViewLoadUtil;
import com.quararex.tools.dialog.HttpDefaultWaitingDialog;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.Stack;

public class CustomTbsWebView extends LinearLayout {
    private static final String TAG = CustomTbsWebView.class.getSimpleName();
    /**
     * Built in initView and set to null by releaseWebView; goBack, canGoBack, onResume and similar
     * methods use it without a null check, so they must not run after release.
     */
    private X5WebView webView;
    private ProgressBar progressBar;
    private Context context;
    private WebSettings ws;
    private WebViewCallBack callBack;
    /**
     * The WebView is added here last; error and no-network pages go in at index 0, and trimming
     * the container down to one child keeps only the WebView.
     */
    private ViewGroup webViewParent;
    private WebViewBgView webViewBgView;
    /**
     * Created on the first showLoading call and reused for every later call.
     */
    private Dialog progressDialog;
    //当前页面加载的链接
    private String url;
    //首次加载的页面，只向同一主机的页面传递登录数据
    private String firstUrl;
    private JsLoadDataCallBack jsCallBack;

    /**
     * Made on the thread that constructs the view, so bridge calls and delayed page work post
     * their view changes to that thread.
     */
    private Handler handler = new Handler();

    /**
     * Both paths are static, so the initView of every new instance overwrites them for all
     * instances.
     */
    private static String cacheDirPath;
    private static String appCacheDirPath;

    /**
     * Holds the URLs of started pages, newest on top; recordUrl skips a URL equal to the current
     * top.
     */
    private final Stack<String> mUrls = new Stack<>();

    private boolean mIsloading = false;

    /**
     * Set when the user taps retry on an error or no-network page, so the next loadUrl removes
     * that page through hideBgPage.
     */
    private boolean isShowBgView = false;


    public CustomTbsWebView(Context context) {
        super(context);
        init(context);
    }

    public CustomTbsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTbsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * initView must run first, because initData reads the settings of the WebView that initView
     * creates.
     */
    private void init(Context context) {
        this.context = context;
        initView(context);
        initData(context);
    }

    private void initView(Context context) {
        cacheDirPath = context.getFilesDir().getAbsolutePath() + "/webcache";
        appCacheDirPath = CommonUtils.MODEL_MODE_PATH + "/webcache";
        // Inflated with no root, so the layout is attached at 114 with explicit match-parent
        // parameters.
        View view = inflate(context, R.layout.view_health_info, null);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_load);
        LinearLayout.LayoutParams pbParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webViewParent = (ViewGroup) view.findViewById(R.id.ll_webview_parent);
        pbParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The WebView is created in code and fills the container from the layout.
        webView = new X5WebView(context, null);
        webViewParent.addView(webView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view, pbParams);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData(Context context) {
        //WebView加载web资源
        ws = webView.getSettings();

        //允许访问文件
        ws.setAllowFileAccess(true);
        //LayoutAlgorithm 布局算法
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持缩放，默认为true。是下面那个的前提。
        ws.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        ws.setBuiltInZoomControls(true);
        //设置此属性，可任意比例缩放。大视图模式
        ws.setUseWideViewPort(true);
        //不支持多窗口
        ws.setSupportMultipleWindows(false);
        //启用应用缓存.
        ws.setAppCacheEnabled(true);
        //Dom存储API是新的应该使用的设计
        ws.setDomStorageEnabled(true);
        //启用JavaScript
        ws.setJavaScriptEnabled(true);
        //启动定位
        ws.setGeolocationEnabled(true);
        //应用缓存大小
        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置PluginState
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //设置数据库路径
        ws.setDatabasePath(LlqqApplication.getInstance().getCacheDir().getAbsolutePath());
        //当前出现文件乱码的情况可以把编码格式设置为GBK
        ws.setDefaultTextEncodingName("UTF-8");
        //打开本地缓存提供JS调用
        ws.setAppCacheEnabled(true);
        //设置缓存大小
        ws.setAppCacheMaxSize(8 * 1024 * 1024);
        //setAppCachePath必须要调用否则无效果
        ws.setAppCachePath(LlqqApplication.getInstance().getCacheDir().getAbsolutePath());
        //可以读取文件流
        ws.setAllowFileAccess(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据。
        ws.setLoadWithOverviewMode(true);
        //加入一个对象给js用
        webView.addJavascriptInterface(new AndroidtoJs(), "NativeAPI");

        //进度条响应
        webView.setWebChromeClient(new TBsWebChromeClient(context, progressBar, webView));
        //webview内url跳转
        webView.setWebViewClient(new MyWebViewClient());
        //下载监听
        webView.setDownloadListener(WebViewLoadUtil.getInstance(context, webView));
    }


    /**
     * Methods that page JavaScript calls through NativeAPI. Only loading and loadingClose post to
     * the handler; the others call jsCallBack or show a toast directly on the calling thread, so
     * JsLoadDataCallBack implementations that touch views must switch threads themselves.
     */
    public class AndroidtoJs {

        //定义JS需要调用的方法
        //被JS调用的方法必须加入@JavascriptInterface注解

        //注册登录
        @JavascriptInterface
        public void toLogin() {
            // The extra fromWhere=MALL goes to LoginActivity; the intent is started from the
            // view's own context.
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("fromWhere", "MALL");
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void toHome() {
            ActivityUtils.getInstance().finishActivityExpet(MainActivity.class.getSimpleName());
        }

        @JavascriptInterface
        public void loading() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
        }

        @JavascriptInterface
        public void loadingClose() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    closeLoading();
                }
            });
        }

        @JavascriptInterface
        public void hideShare() {
            // Calls are dropped until setJsLoadCallBack has registered a callback; the same holds
            // for setTitle and showShare.
            if (jsCallBack != null) {
                jsCallBack.hideShare();
            }
        }

        @JavascriptInterface
        public void setTitle(String title) {
            if (jsCallBack != null) {
                jsCallBack.setTitle(title);
            }
        }

        @JavascriptInterface
        public void showShare() {
            if (jsCallBack != null) {
                jsCallBack.showShare();
            }
        }

        @JavascriptInterface
        public void tip(String description) {
            ToastUtil.showShortToast(context, description);
        }
    }

    /**
     * The isShowing check means repeated loading() calls from the page show the dialog only once.
     */
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new HttpDefaultWaitingDialog().create(context);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void closeLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void recordUrl(String url) {
        if (TextUtils.isEmpty(url) || url.equalsIgnoreCase(getLastPageUrl())) {
            return;
        }
        mUrls.push(url);
    }

    /**
     * Returns null on an empty stack, so the first recorded URL is always pushed.
     */
    private synchronized String getLastPageUrl() {
        return mUrls.size() > 0 ? mUrls.peek() : null;
    }

    /**
     * Drops the current page and returns the one beneath it. Example: with stack [A, B, C] it
     * returns B and leaves [A]; loading B then pushes B again through onPageStarted, giving [A,
     * B]. With fewer than two entries it returns null and leaves the stack unchanged.
     */
    public String popLastPageUrl() {
        String url = null;
        if (mUrls.size() >= 2) {
            mUrls.pop();
            url = mUrls.pop();
        }
        return url;
    }

    @SuppressLint("DefaultLocale")
    private boolean overrideUrlLoading(Context context, WebView webView, String url) {
        boolean isOverride = false;
        if (!StringUtils.isEmpty(url) && (!url.toLowerCase().startsWith("http") || url.endsWith("apk"))) {
            Uri uri = Uri.parse(url);
            try {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "===Exception===本地没有安装此App====>");
                // If no activity can handle the URL, the URL is saved under requestUrl in the
                // settings preferences, and the method still returns true so the WebView does not
                // try to load it.
                PreferencesUtils.putString("settings", context, "requestUrl", url);
            }
            isOverride = true;
        } else if (!this.isRedirectUrl(webView)) {
            if (this.callBack != null) {
                isOverride = this.callBack.onWebViewShouldOverrideUrl(webView, url);
            }
        }
        return isOverride;
    }

    /**
     * Only a null hit-test result counts as a redirect; any non-null result, whatever its type,
     * counts as navigation the user started.
     */
    private boolean isRedirectUrl(WebView webView) {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * Image loading and onWebViewLoadFinish run at once; the bridge notice, the localStorage
     * writes, the share-info query and hiding the bar run 200 ms later.
     */
    private void pageFinished(WebView view) {
        progressBar.setProgress(100);
        handler.postDelayed(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void run() {
                LogUtils.e(TAG, "pageFinished");
                setBindComplate();
                setStoage("accessToken", User.getInstance().getCurrentToken());
                setStoage("system", "android");
                setStoage("llh", User.getInstance().getCurrentllh());
                // The check is needed because releaseWebView can set webView to null during the
                // 200 ms delay.
                if (webView != null) {
                    webView.evaluateJavascript("javascript:getShareInfo();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.e(TAG, "pageFinished :s=" + value);
                            // Only a non-empty script result reaches jsCallBack.loadFinish.
                            if (!TextUtils.isEmpty(value)) {
                                if (jsCallBack != null) {
                                    jsCallBack.loadFinish(value);
                                }
                            }
                        }
                    });
                }

                progressBar.setVisibility(GONE);
            }
        }, 200);
        if (!this.ws.getLoadsImagesAutomatically()) {
            this.ws.setLoadsImagesAutomatically(true);
        }
        if (this.callBack != null) {
            this.callBack.onWebViewLoadFinish(view);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStoage(String key, String value) {
        if (null != webView && CommonUtils.isSameHost(webView.getUrl(), firstUrl)) {
            String js = "javascript:setLocalStorage('" + key + "','" + (value == null ? "" : value) + "');";
            webView.loadUrl(js);
        }
    }

    /**
     * 通知网页原生JS接口已绑定完成
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setBindComplate() {
        // Calls the page's nativeJsBindComplete function through a javascript: URL.
        if (null != webView) {
            String js = "javascript:nativeJsBindComplete();";
            webView.loadUrl(js);
        }
    }

    /**
     * The failed load is stopped and the WebView is cleared with empty HTML. Only code -2 leads to
     * a network check: with no network the no-network page is shown, and otherwise, as for every
     * other code, the generic error page is shown.
     */
    private void receivedError(Context context, WebView webView, int errorCode) {
        webView.stopLoading();
        this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        if (-2 == errorCode) {
            if (!NetUtils.checkNetState(context)) {
                this.onLoadNoNetwork(context);
                LogUtils.e(TAG, "======>无网络");
            } else {
                this.onLoadError(this.webView);
                LogUtils.e(TAG, "======>加载出错");
            }
        } else {
            this.onLoadError(this.webView);
            LogUtils.e(TAG, "======>加载出错");
        }
    }

    /**
     * Tapping the error page reloads the url field, which onReceivedError has set to the failing
     * URL. The container is trimmed before the page is inserted, so repeated errors never stack
     * more than one page.
     */
    private void onLoadError(WebView webView) {
        progressBar.setVisibility(GONE);
        this.progressBar.setProgress(0);
        View mBgView = View.inflate(this.context, R.layout.view_webview_error_bg, null);
        RelativeLayout rlLoadError = (RelativeLayout) mBgView.findViewById(R.id.rl_load_error);
        rlLoadError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowBgView = true;
                loadUrl(url);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.webView.setVisibility(GONE);
        while (webViewParent.getChildCount() > 1) {
            webViewParent.removeViewAt(0);
        }
        webViewParent.addView(mBgView, 0, lp);
        if (this.callBack != null) {
            this.callBack.onWebViewLoadError(webView);
        }
    }

    /**
     * Works like onLoadError but uses the no-network layout and its reconnect text, and reports
     * through onNotNetwork.
     */
    private void onLoadNoNetwork(Context context) {
        this.progressBar.setVisibility(GONE);
        this.progressBar.setProgress(0);
        View mBgView = View.inflate(context, R.layout.view_webview_no_network_bg, null);
        TextView tvReConnect = (TextView) mBgView.findViewById(R.id.tv_reconnect);
        tvReConnect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowBgView = true;
                loadUrl(url);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.webView.setVisibility(GONE);
        while (webViewParent.getChildCount() > 1) {
            webViewParent.removeViewAt(0);
        }
        webViewParent.addView(mBgView, 0, lp);
        if (this.callBack != null) {
            this.callBack.onNotNetwork(this.webView);
        }
    }

    /**
     * Undoes onLoadError and onLoadNoNetwork: it shows the WebView again and removes every child
     * except the last one.
     */
    protected void hideBgPage() {
        webView.setVisibility(VISIBLE);
        while (webViewParent.getChildCount() > 1) {
            webViewParent.removeViewAt(0);
        }
        isShowBgView = false;
    }

    /**
     * With no network it still tries the load after the toast. onLoadUrl fires even for an empty
     * URL, which then loads nothing. firstUrl is set only by the first non-empty URL, so later
     * pages on other hosts never get the localStorage writes.
     */
    public void loadUrl(String url) {
        LogUtils.e(TAG, "请求的url====>" + url);
        if (!NetUtils.checkNetState(context)) {
            ToastUtil.showShortToast(context, R.string.internet_error);
        }
        if (this.webView != null) {
            this.progressBar.setProgress(0);
            this.progressBar.setVisibility(GONE);
            if (this.callBack != null) {
                this.callBack.onLoadUrl(this.webView);
            }

            if (this.isShowBgView) {
                this.hideBgPage();
            }
            if (!StringUtils.isEmpty(url)) {
                if (this.firstUrl == null) {
                    this.firstUrl = url;
                }
                this.webView.setWebViewClient(new MyWebViewClient());
                this.webView.loadUrl(url);
            }
        }
    }

    public void webViewReload() {
        webView.reload();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void setWebViewCallBack(WebViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void clearCache(boolean state) {
        this.webView.clearCache(state);
    }


    /**
     * Walks the tree recursively and deletes entries whose last change is older than numDays days.
     * A directory is deleted only if its own old contents were removed first, because File.delete
     * fails on a non-empty directory. The count includes deletions in subfolders. Example: numDays
     * 0 sets the cutoff to now. An exception stops the walk and returns the count so far.
     */
    public static int clearCacheFolder(File dir, long numDays) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {

                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    if (child.lastModified() < System.currentTimeMillis() - numDays * DateUtils.DAY_IN_MILLIS) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * Deletes depth-first: all children first, then the directory itself.
     */
    public static void deleteFile(File file) {
        LogUtils.i(TAG, "delete file path=" + file.getAbsolutePath());

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            LogUtils.e(TAG, "delete file no exists " + file.getAbsolutePath());
        }
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object htmlObject, String name) {
        this.webView.addJavascriptInterface(htmlObject, name);
    }

    public void reload() {
        if (webView != null)
            webView.reload();
    }

    /**
     * 500 ms after resume, the localStorage values are written again, and whenever the user has a
     * non-empty token the page is reloaded, so a page opened before login picks up the new token.
     */
    public void onResume() {
        webView.onResume();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStoage("accessToken", User.getInstance().getCurrentToken());
                setStoage("system", "android");
                setStoage("llh", User.getInstance().getCurrentllh());
                if (!TextUtils.isEmpty(User.getInstance().getCurrentToken())) {
                    reload();
                }
            }
        }, 500);
    }

    public void onPause() {
        webView.onPause();
    }

    public void resumeTimer() {
        webView.resumeTimers();
    }

    public void pauseTimer() {
        webView.pauseTimers();
    }

    public boolean canGoBack() {
        return this.webView.canGoBack();
    }

    public void goBack() {
        this.webView.goBack();
    }

    /**
     * The stored login values are cleared while the page can still run JavaScript, and only then
     * is the WebView destroyed. The context must be an Activity because of the cast in the log
     * line. Afterwards only reload, loadUrl, setStoage and setBindComplate check for the null
     * WebView.
     */
    public void releaseWebView() {
        if (webView != null) {
            LogUtils.e(TAG, "WebView被释放===>" + ((Activity) context).getClass().getSimpleName());
            setStoage("accessToken", "");
            setStoage("system", "android");
            setStoage("llh", "");
            webViewParent.removeAllViews();
            webView.stopLoading();
            webView.removeAllViews();
            webView.pauseTimers();
            webView.destroy();
        }
        webView = null;
    }

    /**
     * Returns null after releaseWebView.
     */
    public WebView getWebView() {
        return webView;
    }

    public void setJsLoadCallBack(JsLoadDataCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
    }

    private class MyWebViewClient extends WebViewClient {
        private MyWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mIsloading && mUrls.size() > 0) {
                mUrls.pop();
            }
            // Pushes the page that is starting unless it equals the current top of the stack.
            recordUrl(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return CustomTbsWebView.this.overrideUrlLoading(context, webView, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mIsloading || url.startsWith("about:")) {
                mIsloading = false;
            }
            // The host's loading indicator is hidden before pageFinished starts its work.
            if (jsCallBack != null) {
                jsCallBack.hideLoading();
            }

            pageFinished(view);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Saves the failing URL so the retry tap on the error page reloads that URL.
            url = failingUrl;
            receivedError(context, webView, errorCode);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书校验失败时终止加载
            sslErrorHandler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String requestUrl) {
            LogUtils.e(TAG, "s:" + requestUrl);
            return super.shouldInterceptRequest(webView, requestUrl);
        }

        @Override
        public void onLoadResource(WebView webView, String resourceUrl) {
            super.onLoadResource(webView, resourceUrl);
        }
    }

    /**
     * onLoadUrl fires at each loadUrl call, followed by either onWebViewLoadFinish or one of the
     * error callbacks. onWebViewShouldOverrideUrl is asked only about http links that do not end
     * in apk and that have a non-null hit-test result.
     */
    public interface WebViewCallBack {

        /**
         * 加载页面
         */
        void onLoadUrl(WebView webView);

        /**
         * 网页加载出错
         */
        void onWebViewLoadError(WebView webView);

        /**
         * 网页加载完成
         */
        void onWebViewLoadFinish(WebView webView);

        /**
         * 没有网络
         */
        void onNotNetwork(WebView webView);

        /**
         * 是否允许overlink跳转
         */
        boolean onWebViewShouldOverrideUrl(WebView webView, String url);
    }

    /**
     * loadFinish receives the non-empty result of the page's getShareInfo call, and hideLoading
     * fires when each page finishes. setTitle, showShare and hideShare come from page script
     * through the bridge.
     */
    public interface JsLoadDataCallBack {

        void loadFinish(String data);

        void hideLoading();

        void setTitle(String title);

        void showShare();

        void hideShare();
    }

}
