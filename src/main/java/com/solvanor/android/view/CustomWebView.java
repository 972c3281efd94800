/*
 * A LinearLayout that inflates a layout with a progress bar and a frame, puts a new WebView into
 * that frame, and drives page loading around it. loadUrl records the first URL and loads the page.
 * MyWebViewClient keeps a stack of visited URLs and sends non-http or apk links to the system.
 * When a page finishes, pageFinished waits 200 ms, pushes the token, system and llh values into
 * the page's local storage, then asks the page for share data. On a load error, an error or
 * no-network view is swapped into the frame, and clicking it retries the failed URL. Hosts listen
 * through WebViewCallBack and JsLoadDataCallBack. releaseWebView nulls webView, so it belongs
 * after every other call.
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
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.tools.dialog.HttpDefaultWaitingDialog;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.util.Stack;

/**
 * 自定义WebView
 */
public class CustomWebView extends LinearLayout {

	private static final String TAG = CustomWebView.class.getSimpleName();

	private Context context;
	/**
	 * Static, so each construction overwrites both paths with the values computed by the most
	 * recently created view.
	 */
	private static String cacheDirPath;
	private static String appCacheDirPath;
	private WebView webView;
	private Dialog progressDialog;
	private ProgressBar progressBar;
	/**
	 * Kept so pageFinished can switch image auto-loading back on without fetching the settings
	 * again.
	 */
	private WebSettings ws;
	private WebViewCallBack callBack;
	private FrameLayout webViewParent;
	private WebViewBgView webViewBgView;
	private JsLoadDataCallBack jsCallBack;
	/**
	 * Set only from onReceivedError's failingUrl, so the retry click handlers reload the page that
	 * failed rather than the last requested one.
	 */
	private String url;
	// 首次加载的页面，只向同一主机的页面传递登录数据
	private String firstUrl;

	/**
	 * Bound to the Looper of the thread that constructs the view, which is where the delayed tasks
	 * in pageFinished and onResume run.
	 */
	private Handler handler = new Handler();

	public CustomWebView(Context context) {
		super(context);
		init(context);
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * initView must come first because initData reads the WebView that initView creates.
	 */
	private void init(Context context) {
		this.context = context;
		initView(context);
		initData(context);
	}

	private void initView(Context context) {
		cacheDirPath = context.getFilesDir().getAbsolutePath() + "/webcache";
		appCacheDirPath = CommonUtils.MODEL_MODE_PATH + "/webcache";
		View view = View.inflate(context, R.layout.view_health_info, null);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_load);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webViewParent = (FrameLayout) view.findViewById(R.id.ll_webview_parent);
		LinearLayout.LayoutParams webViewParentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The WebView is built on the application context, while the view's own context stays in
		// the context field for dialogs, toasts and activity starts.
		webView = new WebView(context.getApplicationContext());
		webViewParent.addView(webView, webViewParentParams);
		addView(view, params);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData(Context context) {
		ws = webView.getSettings();
		ws.setJavaScriptEnabled(true); // 设置支持javascript脚本
		ws.setUseWideViewPort(true); // 扩大比例缩放
		ws.setAllowFileAccess(true); // 设置可以访问文件
		ws.setSupportZoom(true);
		ws.setLoadWithOverviewMode(true);

		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new MyWebViewClient());
	}

	public void showLoading() {
		// Created lazily on first use and reused afterwards; page script can also reach this
		// method and closeLoading through AndroidtoJs.
		if (progressDialog == null) {
			progressDialog = new HttpDefaultWaitingDialog().create(context);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

	}

	public void closeLoading() {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	private void recordUrl(String url) {
		// Empty URLs and a URL equal to the top entry (ignoring case) are skipped, so repeated
		// starts of the same page don't stack. Example: with [a, b], starting b leaves [a, b], and
		// starting c gives [a, b, c].
		if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase(getLastPageUrl())) {
			mUrls.push(url);
		}
	}

	/**
	 * Returns null on an empty stack, which recordUrl treats as never equal to a real URL.
	 */
	private synchronized String getLastPageUrl() {
		return mUrls.size() > 0 ? mUrls.peek() : null;
	}

	/**
	 * Drops the current page and also removes and returns the one below it. Example: [a, b, c]
	 * returns b and leaves [a]. With fewer than two entries it returns null and leaves the stack
	 * unchanged.
	 */
	public String popLastPageUrl() {
		String url = null;
		if (mUrls.size() >= 2) {
			mUrls.pop();
			url = mUrls.pop();
		}
		return url;
	}

	private final Stack<String> mUrls = new Stack<>();

	/**
	 * When true, onPageStarted replaces the top stack entry instead of pushing a new one on top;
	 * onPageFinished clears it.
	 */
	private boolean mIsloading = false;

	@SuppressLint("DefaultLocale")
	private boolean overrideUrlLoading(Context context, WebView view, String url) {
		boolean toOtherPage = false;
		if (!StringUtils.isEmpty(url) && (!url.toLowerCase().startsWith("http") || url.endsWith("apk"))) {
			Uri uri = Uri.parse(url);
			// 非http链接或apk交给系统处理
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.e(TAG, "===Exception===本地没有安装此App====>");
				PreferencesUtils.putString("settings", context, "requestUrl", url);
			}
			toOtherPage = true;
		} else {
			if (!isRedirectUrl(view) && null != callBack) {
				toOtherPage = callBack.onWebViewShouldOverrideUrl(view, url);
			}
		}
		return toOtherPage;
	}

	/**
	 * A null hit-test result is taken as a redirect, meaning no user tap started this navigation.
	 */
	private boolean isRedirectUrl(WebView view) {
		boolean isRedirectUrl = false;
		WebView.HitTestResult result = view.getHitTestResult();
		if (result == null) {
			isRedirectUrl = true;
		}
		return isRedirectUrl;
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Removes the top entry first so the starting page takes its place instead of adding
			// to the history.
			if (mIsloading && mUrls.size() > 0) {
				mUrls.pop();
			}
			recordUrl(url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return overrideUrlLoading(context, view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtils.e(TAG, "页面加载完成");
			// about: pages also clear the flag, which covers the blank page that receivedError
			// loads.
			if (mIsloading || url.startsWith("about:")) {
				mIsloading = false;
			}
			if (jsCallBack != null) {
				jsCallBack.hideLoading();
			}
			pageFinished(view);
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
			// Keeps the failing URL so the error and no-network views retry that exact page.
			url = failingUrl;
			receivedError(context, webView, errorCode);
		}

		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
			// Every certificate error cancels the load instead of proceeding.
			sslErrorHandler.cancel();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}

	private void pageFinished(WebView view) {
        progressBar.setProgress(100);
		//打开H5的时候，传递相关数据
        handler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void run() {
                LogUtils.e(TAG,"pageFinished");
                CustomWebView.this.setBindComplate();
                CustomWebView.this.setStoage("accessToken", User.getInstance().getCurrentToken());
                CustomWebView.this.setStoage("system", "android");
                CustomWebView.this.setStoage("llh", User.getInstance().getCurrentllh());

				//获取分享数据
				if (webView != null) {
					// The callback receives the script's return value as a string; empty results
					// are not passed on to jsCallBack.
					webView.evaluateJavascript("javascript:getShareInfo();", new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String s) {
							LogUtils.e(TAG,"pageFinished :s="+s);
							if (!TextUtils.isEmpty(s) && CustomWebView.this.jsCallBack != null) {
								CustomWebView.this.jsCallBack.loadFinish(s);
							}
						}
					});
				}
				progressBar.setVisibility(View.GONE);
			}
        }, 200);
		// Makes sure images load automatically once a page has finished.
		if (!ws.getLoadsImagesAutomatically()) {
			ws.setLoadsImagesAutomatically(true);
		}
		if (null != callBack) {
			callBack.onWebViewLoadFinish(view);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setStoage(String key, String value) {
		if (webView != null && CommonUtils.isSameHost(webView.getUrl(), firstUrl)) {
			webView.loadUrl("javascript:setLocalStorage('" + key + "','" + (value == null ? "" : value) + "');");
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setBindComplate() {
		if (webView != null) {
			webView.loadUrl("javascript:nativeJsBindComplete();");
		}
	}

	private void receivedError(Context context, WebView view, int errorCode) {
		view.stopLoading();
		// Replaces the failed content with an empty HTML document, so the WebView shows nothing
		// behind the error view.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		// A host lookup failure is split by connectivity: with a network, the generic error view
		// is shown; without one, the no-network view. Every other error code gets the generic
		// error view.
		if (WebViewClient.ERROR_HOST_LOOKUP == errorCode) {
			if (NetUtils.checkNetState(context)) {
				onLoadError(webView);
				LogUtils.e(TAG, "======>加载出错");
			} else {
				onLoadNoNetwork(context);
				LogUtils.e(TAG, "======>无网络");
			}
		} else {
			onLoadError(webView);
			LogUtils.e(TAG, "======>加载出错");
		}
	}

	/**
	 * Set by the retry clicks so that the next loadUrl calls hideBgPage before loading.
	 */
	private boolean isShowBgView = false;

	private void onLoadError(WebView view) {
		progressBar.setVisibility(GONE);
		progressBar.setProgress(0);
		View mBgView = View.inflate(context, R.layout.view_webview_error_bg, null);
		RelativeLayout rlLoadError = (RelativeLayout) mBgView.findViewById(R.id.rl_load_error);
		rlLoadError.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isShowBgView = true;
				loadUrl(url);
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setVisibility(View.GONE);
		// Backgrounds are inserted at index 0, which pushes the WebView to the end. Removing from
		// index 0 until one child is left therefore drops any earlier background and keeps the
		// WebView.
		while (webViewParent.getChildCount() > 1) {
			webViewParent.removeViewAt(0);
		}

		webViewParent.addView(mBgView, 0, lp);
		if (callBack != null) {
			callBack.onWebViewLoadError(webView);
		}
	}

	private void onLoadNoNetwork(Context context) {
		progressBar.setVisibility(GONE);
		progressBar.setProgress(0);
		View mBgView = View.inflate(context, R.layout.view_webview_no_network_bg, null);
		TextView tvReConnect = (TextView) mBgView.findViewById(R.id.tv_reconnect);
		tvReConnect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isShowBgView = true;
				loadUrl(url);
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setVisibility(GONE);
		while (webViewParent.getChildCount() > 1) {
			webViewParent.removeViewAt(0);
		}

		webViewParent.addView(mBgView, 0, lp);
		if (callBack != null) {
			callBack.onNotNetwork(webView);
		}
	}

	/**
	 * Shows the WebView again and removes the background with the same trimming rule as the error
	 * views.
	 */
	protected void hideBgPage() {
		webView.setVisibility(View.VISIBLE);
		while (webViewParent.getChildCount() > 1) {
			webViewParent.removeViewAt(0);
		}
		isShowBgView = false;
	}

	public interface WebViewCallBack {
		void onLoadUrl(WebView webView);

		void onNotNetwork(WebView webView);

		void onWebViewLoadError(WebView webView);

		void onWebViewLoadFinish(WebView webView);

		boolean onWebViewShouldOverrideUrl(WebView webView, String url);
	}

	/**
	 * With no network, a toast is shown but the load still goes ahead. For an empty URL, the
	 * progress reset, onLoadUrl and background hiding still happen, but nothing is loaded. A fresh
	 * MyWebViewClient is installed on every load.
	 */
	public void loadUrl(String url) {
		LogUtils.e(TAG, "请求的url====>" + url);
		if (!NetUtils.checkNetState(context)) {
			ToastUtil.showShortToast(context, R.string.internet_error);
		}
		if (webView != null) {
			progressBar.setProgress(0);
			progressBar.setVisibility(GONE);
			if (null != callBack) {
				callBack.onLoadUrl(webView);
			}

			if (isShowBgView) {
				hideBgPage();
			}
			if (!StringUtils.isEmpty(url)) {
				if (firstUrl == null) {
					firstUrl = url;
				}
				webView.setWebViewClient(new MyWebViewClient());
				webView.loadUrl(url);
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
		webView.clearCache(state);
	}

	/**
	 * 清除缓存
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
     * 删除文件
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
	public void addJavascriptInterface(Object htmlObject, String string) {
		webView.addJavascriptInterface(htmlObject, string);
	}

	public class AndroidtoJs {

		//跳转登陆页面
		@JavascriptInterface
		public void toLogin() {
			Intent intent = new Intent(context, LoginActivity.class);
			// The "fromWhere" extra is set to "MALL" for LoginActivity to read.
			intent.putExtra("fromWhere", "MALL");
			context.startActivity(intent);
		}

		//跳转主页
		@JavascriptInterface
		public void toHome() {
			// Passes MainActivity's simple name to ActivityUtils.finishActivityExpet.
			ActivityUtils.getInstance().finishActivityExpet(MainActivity.class.getSimpleName());
		}

		//打开Loading
		@JavascriptInterface
		public void loading() {
			showLoading();
		}

		//关闭Loading
		@JavascriptInterface
		public void loadingClose() {
			closeLoading();
		}

		//隐藏分享按钮
		@JavascriptInterface
		public void hideShare() {
			if (jsCallBack != null) {
				jsCallBack.hideShare();
			}
		}

		//设置title
		@JavascriptInterface
		public void setTitle(String title) {
			if (jsCallBack != null) {
				jsCallBack.setTitle(title);
			}
		}

		//打开分享
		@JavascriptInterface
		public void showShare() {
			if (jsCallBack != null) {
				jsCallBack.showShare();
			}
		}

		//提示信息
		@JavascriptInterface
		public void tip(String content) {
			ToastUtil.showShortToast(context, content);
		}
	}

	//刷新
	public void reload(){
        if (webView != null) {
            webView.reload();
        }
	}

	//恢复时重新传递数据，已登录则刷新
	public void onResume(){
		webView.onResume();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CustomWebView.this.setStoage("accessToken", User.getInstance().getCurrentToken());
				CustomWebView.this.setStoage("system", "android");
				CustomWebView.this.setStoage("llh", User.getInstance().getCurrentllh());
				if(!TextUtils.isEmpty(User.getInstance().getCurrentToken())){
					CustomWebView.this.reload();
				}

			}
		}, 500);
	}

	public void onPause(){
		webView.onPause();
	}

	public void resumeTimer(){
		webView.resumeTimers();
	}

	public void pauseTimer(){
		webView.pauseTimers();
	}

	public boolean canGoBack(){
		return webView.canGoBack();
	}

	public void goBack(){
		webView.goBack();
	}

	public void releaseWebView(){
		if (webView!=null){
			// Casts context to Activity for the log message, so the view must have been created
			// with an Activity context.
			LogUtils.e(TAG,"WebView被释放===>"+((Activity)context).getClass().getSimpleName());
			// The token and llh are cleared in the page's storage before the WebView is torn down;
			// setStoage still applies the same-host check.
			setStoage("accessToken","");
			setStoage("system","android");
			setStoage("llh","");

			// The WebView is detached from the frame before it is stopped and destroyed.
			webViewParent.removeAllViews();
			webView.stopLoading();
			webView.removeAllViews();
			// pauseTimers is process-wide, so it also pauses timers in any other WebView.
			webView.pauseTimers();
			webView.destroy();
		}
		// Nulled even when already null, so getWebView returns null from now on.
		webView = null;
	}

	public WebView getWebView(){
		return webView;
	}

	public void setJsLoadCallBack(JsLoadDataCallBack jsCallBack){
		this.jsCallBack = jsCallBack;
	}

	public interface JsLoadDataCallBack {

		void hideLoading();

		void loadFinish(String result);

		void hideShare();

		void setTitle(String content);

		void showShare();
	}
}
