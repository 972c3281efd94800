/*
 * Shows a web page in a WebView under a native title bar, and links the page to the app through a
 * JavaScript bridge and a share dialog. onCreate reads the URL and share data from the intent
 * extras, configures the WebView and loads the URL. About 200 ms after each page finishes, the
 * activity calls the page's own functions to mark the bridge ready, write values into its
 * localStorage and ask it for share info as JSON. That JSON updates the title, summary and
 * cover-image fields, shows the share icon and downloads a cover bitmap for later sharing. The
 * hardware back key walks a private stack of visited URLs, while the title-bar back button uses
 * the WebView's own history.
 */
package com.solvanor.android.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.entity.JsAndroidInterface;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.utils.LlqqApplication;
import com.quararex.tools.utils.StringUtils;
import com.solvanor.android.view.ChangeFontPopupWindow;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.dialog.HttpDefaultWaitingDialog;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.ShareUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.Stack;

public class WebDetailsActivity extends AppBaseActivity {
	@ViewInject(com.drarazo.R.id.webView)
	private WebView webView;
	@ViewInject(com.drarazo.R.id.tv_reconnect)
	private TextView tvReconnect;
	@ViewInject(com.drarazo.R.id.rl_no_network)
	private RelativeLayout rlNoNetwork;
	private Context context;
	private Dialog progressDialog;

	@ViewInject(com.drarazo.R.id.iv_loading)
	private ImageView iv_loading;
	@ViewInject(com.drarazo.R.id.rl_loading)
	private RelativeLayout rl_loading;
	private String requestUrl;
	private String activityTitle;
	private String inforTitle;
	private String inforAbstract;
	@ViewInject(com.drarazo.R.id.frameLayout)
	private FrameLayout frameLayout;
	private WebChromeClient.CustomViewCallback customViewCallback;
	@ViewInject(com.drarazo.R.id.web_title)
	private TextView tv_title;
	private View customView;
	@ViewInject(com.drarazo.R.id.rl_right_icon)
	private RelativeLayout rlrightIcon;
	private String inforForwardUrl;
	private String inforImgUrl;
	private int fromWhere;
	private String shareType;
	private JsAndroidInterface jsAndroidInterface;

	/**
	 * ViewUtils.inject must run before getParam, because getParam already touches injected views.
	 * getParam must run before init, because init loads requestUrl.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.drarazo.R.layout.activity_webdetails);
		ViewUtils.inject(this);
		context = this;
		getParam();
		init();
	}

	/**
	 * Starts the loading animation and hides the share icon until the page supplies share info. It
	 * then copies the intent extras into fields. When there are no extras, every field keeps its
	 * default value.
	 */
	private void getParam() {
		setSrcFrameAnim();
		if (animationDrawable != null) {
			if (!animationDrawable.isRunning()) {
				animationDrawable.start();
			}
		}
		rlrightIcon.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			requestUrl = bundle.getString("url");
			// The raw "url" extra is passed through StringUtils.paserWebUrl before being stored,
			// so every later use of requestUrl sees the processed form.
			requestUrl = StringUtils.paserWebUrl(requestUrl);
			activityTitle = bundle.getString("title");
			inforAbstract = bundle.getString("summary");
			// inforTitle starts as the intent title and is replaced only if the page later reports
			// a non-empty title through getShareInfo.
			inforTitle = activityTitle;
			inforImgUrl = bundle.getString("inforImgUrl");
			fromWhere = bundle.getInt("fromWhere");
			selectIndex = bundle.getInt("index");
			shareType = bundle.getString("shareType");
		}
		tv_title.setText("资讯");
	}

	/**
	 * Configures the WebView, installs the page and chrome clients and the NativeAPI bridge, then
	 * starts the first load.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	private void init() {
		WebSettings webSettings = webView.getSettings();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webSettings.setLoadsImagesAutomatically(true);
		} else {
			webSettings.setLoadsImagesAutomatically(false);
		}
		webSettings.setJavaScriptEnabled(true);// 设置支持javascript;
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setBlockNetworkImage(false);
		webSettings.setDatabaseEnabled(true);
		// DOM storage must be enabled for the localStorage writes that setStoage performs after
		// each page finishes.
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		String dir = LlqqApplication.getInstance().getCacheDir().getAbsolutePath();
		webSettings.setDatabasePath(dir);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		webSettings.setAppCachePath(LlqqApplication.getInstance().getCacheDir().getAbsolutePath());
		webSettings.setAllowFileAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport together with overview mode makes pages that declare a wide layout fit the
		// screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		// 设置是否允许触摸缩放
		webSettings.setSupportZoom(true);
		// 设置是否自动缩放
		webSettings.setLoadWithOverviewMode(true);
		// This is the last setCacheMode call, so LOAD_NO_CACHE is the mode in effect and the
		// earlier LOAD_DEFAULT has no effect.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		WebViewClient wvc = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// When mIsloading is true, the top history entry is replaced by the starting URL
				// rather than stacked on top of it.
				if (mIsloading && mUrls.size() > 0) {
					mUrls.pop();
				}
				recordUrl(url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is loaded in this same WebView. Returning true stops the system
				// from handling the URL itself.
				webView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The frame animation is started only once, in getParam, so it appears during the
				// first load only. Later page loads just hide rl_loading again.
				if (animationDrawable != null) {
					if (animationDrawable.isRunning()) {
						animationDrawable.stop();
						iv_loading.clearAnimation();
					}
				}
				rl_loading.setVisibility(View.GONE);
				pageFinished(view);
			}

		};
		webView.setWebViewClient(wvc);
		// Pages reach the AndroidtoJs methods through a global JavaScript object named NativeAPI.
		webView.addJavascriptInterface(new AndroidtoJs(), "NativeAPI");
		// Video and other full-screen elements are routed to showCustomView and hideCustomView.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, WebChromeClient.CustomViewCallback cvCallback) {
				showCustomView(view, cvCallback);
			}

			@Override
			public void onHideCustomView() {
				hideCustomView();
			}

		});

		webView.loadUrl(requestUrl);

	}

	/**
	 * Hardware back pops the private mUrls stack instead of WebView history. For example, with the
	 * stack [A, B, C], popLastPageUrl removes C and returns B, and B is loaded. onPageStarted then
	 * pushes B again, because the top is now A, which leaves [A, B]. With fewer than two entries,
	 * the result is null and the key is handled by the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			String backUrl = popLastPageUrl();
			if (!com.quararex.tools.utils.StringUtils.isEmpty(backUrl)) {
				webView.loadUrl(backUrl);
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Used by the title-bar back button. It relies on the WebView's own history and finishes the
	 * activity once no page is left.
	 */
	private void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}

	}

	/**
	 * 记录访问的Url历史
	 * 
	 * @param url
	 */
	private void recordUrl(String url) {
		// 与栈顶相同的Url不重复记录
		if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase(getLastPageUrl())) {
			// Because only changes against the top entry are checked, a URL can still appear more
			// than once in the stack if it is not adjacent to itself.
			mUrls.push(url);
		}
	}

	/**
	 * 获取最后访问的Url历史
	 */
	private synchronized String getLastPageUrl() {
		// Returns null on an empty stack. recordUrl's equalsIgnoreCase then compares against null,
		// which is false, so the first URL is always pushed.
		return mUrls.size() > 0 ? mUrls.peek() : null;
	}

	/**
	 * 弹出最后访问的Url，获取上上次访问的Url
	 * 
	 * @return :上上次访问的 url
	 */
	public String popLastPageUrl() {
		String url = null;
		// Both the current URL and the one before it are removed. The caller reloads the returned
		// URL, and onPageStarted records it again.
		if (mUrls.size() >= 2) {
			mUrls.pop();// 将最后访问的Url弹出，获取上上次访问的Url
			url = mUrls.pop();
		}
		return url;
	}

	@OnClick(com.drarazo.R.id.back_btn)
	public void black(View v) {
		goBack();
	}

	/**
	 * mUrls holds visited page URLs with the current page on top. It is filled by onPageStarted
	 * and drained by the back key.
	 */
	private boolean mIsloading = false;
	private Handler handler = new Handler();
	private final Stack<String> mUrls = new Stack<String>();
	private boolean showShare = true;

	/**
	 * The 200 ms delay gives the page's scripts time to define nativeJsBindComplete,
	 * setLocalStorage and getShareInfo before they are called. The work runs on the main thread
	 * through handler.
	 */
	private void pageFinished(final WebView view) {

		handler.postDelayed(new Runnable() {

			@RequiresApi(api = Build.VERSION_CODES.KITKAT)
			@Override
			public void run() {
				setBindComplate();
				setStoage("system", "android");
				// accessToken and llh are written only when CommonUtils.isSameHost reports that
				// the current page shares the host of the starting URL. "system" is written for
				// every page.
				if (isStartHost()) {
					setStoage("accessToken", User.getInstance().getCurrentToken());
					setStoage("llh", User.getInstance().getCurrentllh());
				}
				if (webView != null) {
					webView.evaluateJavascript("javascript:getShareInfo();", new ValueCallback<String>() {
						@Override
						public void onReceiveValue(final String s) {
							// evaluateJavascript hands back the JSON encoding of the returned
							// value. An undefined or null result arrives as the text "null", which
							// passes this check, and Gson turns it into null, which loadFinish
							// skips.
							if(!TextUtils.isEmpty(s)){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										loadFinish(s);
									}
								});

							}

						}
					});
				}
			}
		}, 200);

	}

	/**
	 * Gson target for the object returned by the page's getShareInfo(). Its fields are matched by
	 * name against the JSON keys.
	 */
	public class JsReceiveEntity {
		private String coverImg;
		private String summary;
		private String title;
		private String shareType;
		private String label;

		public String getCoverImg() {
			return coverImg;
		}

		public void setCoverImg(String coverImg) {
			this.coverImg = coverImg;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getShareType() {
			return shareType;
		}

		public void setShareType(String shareType) {
			this.shareType = shareType;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}
	}

	/**
	 * Parses the share JSON. It overwrites cover image, summary and title only with non-empty
	 * values, so earlier intent values survive missing keys. The share icon is shown, and the
	 * cover download starts.
	 */
	public void loadFinish(String json) {
		Gson gson = new Gson();

		final JsReceiveEntity data = gson.fromJson(json, JsReceiveEntity.class);
		if (null != data) {
			if (!TextUtils.isEmpty(data.getCoverImg())) {
				inforImgUrl = data.getCoverImg();
			}
			if (!TextUtils.isEmpty(data.getSummary())) {
				inforAbstract = data.getSummary();
			}
			if (!TextUtils.isEmpty(data.getTitle())) {
				inforTitle = data.getTitle();
			}
			// The page's share type is stored in User even when null. showSharedDialog still reads
			// the shareType field taken from the intent.
			User.getInstance().setShareType(data.getShareType());
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The title view takes the page title even when it is empty, unlike
					// inforTitle, which keeps its previous value in that case.
					tv_title.setText(data.getTitle());
					rlrightIcon.setVisibility(View.VISIBLE);
				}
			});
			loadShareImg();
		}
	}

	/**
	 * Glide decodes inforImgUrl at 220x220 into weChatBitmap for the bitmap-based share calls. A
	 * share made before the download completes, or after it fails, passes a null bitmap.
	 */
	private void loadShareImg() {

		Glide.with(getApplicationContext()).asBitmap().load(inforImgUrl).into(new SimpleTarget<Bitmap>(220, 220) {
			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable) {
				super.onLoadFailed(errorDrawable);
			}

			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
				weChatBitmap = Bitmap.createBitmap(resource);
				LogUtils.e("test", "图片下载成功");
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setStoage(String key, String value) {
		if (webView != null) {
			// Builds a javascript: URL. For example, setStoage("system", "android") runs
			// setLocalStorage('system','android'); in the page, and a null value is sent as ''.
			webView.loadUrl("javascript:setLocalStorage('" + key + "','" + (value == null ? "" : value) + "');");
		}
	}

	/**
	 * Also returns false after onDestroy has cleared webView.
	 */
	private boolean isStartHost() {
		return webView != null && CommonUtils.isSameHost(requestUrl, webView.getUrl());
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setBindComplate() {
		if (webView != null) {
			// Signals the page that the native side has finished its setup for this page load.
			webView.loadUrl("javascript:nativeJsBindComplete();");
		}
	}

	/**
	 * The waiting dialog is created once and reused, and it is shown only if it is not already
	 * visible.
	 */
	public void showLoading() {
		if (null == progressDialog) {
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

	/**
	 * Frame animation for iv_loading, built in setSrcFrameAnim and stopped when a page finishes.
	 */
	private AnimationDrawable animationDrawable;

	/**
	 * 设置动画
	 */
	private void setSrcFrameAnim() {
		// Eight frames at 150 ms each, looping, give a 1200 ms cycle.
		animationDrawable = new AnimationDrawable();
		animationDrawable.addFrame(getResources().getDrawable(com.drarazo.R.drawable.webloading1), 150);
		animationDrawable.addFrame(getResources().getDrawable(com.drarazo.R.drawable.webloading2), 150);
		animationDrawable.addFrame(getResources().getDrawable(com.drarazo.R.drawable.webloading3), 150);
		animationDrawable.addFrame(getResources().getDrawable(com.drarazo.R.drawable.webloading4), 150);
		animationDrawable.addFrame(getResources().getDrawable(com.drarazo.R.drawable.webloading5), 150);
		animationDrawable.addFrame(getResources().getDrawable(com.drarazo.R.drawable.webloading6), 150);
		animationDrawable.addFrame(getResources().getDrawable(com.drarazo.R.drawable.webloading7), 150);
		animationDrawable.addFrame(getResources().getDrawable(com.drarazo.R.drawable.webloading8), 150);
		animationDrawable.setOneShot(false);
		// The animation is set as the view's background, so iv_loading shows it without an image
		// source.
		iv_loading.setBackground(animationDrawable);
	}

	/**
	 * Only one custom view is held at a time. A second request is dismissed at once through its
	 * own callback, leaving the current one in place.
	 */
	private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		customView = view;
		frameLayout.addView(customView);
		// Entering landscape triggers onConfigurationChanged when the activity handles
		// configuration changes itself, and that switches the window to full screen.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		webView.setVisibility(View.GONE);
		customViewCallback = callback;
	}

	/**
	 * Undoes showCustomView in order: it removes the view, clears the field, notifies the stored
	 * callback, restores the WebView and returns to portrait.
	 */
	private void hideCustomView() {
		if (customView == null) {
			return;
		}
		frameLayout.removeView(customView);
		customView = null;
		customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Full screen follows the orientation. Landscape, used for custom video views, hides the
		// status bar, and portrait forces it back.
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		default:
			break;
		}
	}

	@OnClick(com.drarazo.R.id.rl_right_icon)
	public void rightIconClick(View v) {
		// Passes the current share fields. An empty forward URL, image, title or summary is
		// replaced with defaults inside showSharedDialog.
		showSharedDialog(inforForwardUrl, inforImgUrl, inforTitle, inforAbstract, false);
	}

	@Override
	protected void onDestroy() {
		// Clearing the field makes the null checks in the delayed page-finished task, setStoage,
		// setBindComplate and isStartHost skip work after destruction.
		webView.destroy();
		webView = null;
		super.onDestroy();
	}

	public class AndroidtoJs {
		@JavascriptInterface
		public void toLogin() {
			// The "MALL" value in fromWhere is passed to LoginActivity.
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("fromWhere", "MALL");
			context.startActivity(intent);
		}

		@JavascriptInterface
		public void toHome() {
			// Hands the simple name of MainActivity to ActivityUtils.finishActivityExpet.
			ActivityUtils.getInstance().finishActivityExpet(MainActivity.class.getSimpleName());
		}

		@JavascriptInterface
		public void loading() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showLoading();
				}
			});
		}

		@JavascriptInterface
		public void loadingClose() {
			// Called directly on the bridge thread, unlike loading(), which posts to the UI
			// thread.
			closeLoading();
		}

		@JavascriptInterface
		public void hideShare() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (rlrightIcon != null)
						rlrightIcon.setVisibility(View.GONE);
				}
			});
		}

		@JavascriptInterface
		public void tip(String msg) {
			ToastUtil.showShortToast(context, msg);
		}

		@JavascriptInterface
		public void setTitle(final String title) {
			LogUtils.e("test", title);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (tv_title != null)
						tv_title.setText(title);
				}
			});
		}

		@JavascriptInterface
		public void showShare() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (rlrightIcon != null)
						rlrightIcon.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	private int selectIndex = 0;
	private ChangeFontPopupWindow changeFontPopupWindow;
	private int changeFontSize = -1;
	// 是否改变字体
	private boolean isChangeFontSize = false;
	// 是否保存字体
	private boolean isSaveFontSize = false;

	/**
	 * Icon IDs for the default three-item share grid. The downloadTable branch of showSharedDialog
	 * replaces this field with a two-item array that stays in place afterwards.
	 */
	private int[] drawableList = new int[] { com.quararex.tools.R.drawable.share_wechat_icon,
			com.quararex.tools.R.drawable.share_wechat_icon, com.quararex.tools.R.drawable.share_qq_icon };
	/**
	 * Cover bitmap set by loadShareImg and used by the bitmap-based share calls.
	 */
	private Bitmap weChatBitmap = null;

	/**
	 * Fills in defaults for empty values, builds a full-width dialog docked at the bottom, and
	 * fills a grid with share targets. The title line shows when showWithShared is true or the
	 * intent shareType is "downloadTable".
	 */
	private void showSharedDialog(String inforForwardUrl, String image, String title, String content,
			boolean showWithShared) {

		// An empty forward URL falls back to the page URL given in the intent.
		if (com.quararex.tools.utils.StringUtils.isEmpty(inforForwardUrl)) {
			inforForwardUrl = requestUrl;
		}
		if (com.quararex.tools.utils.StringUtils.isEmpty(image)) {
			image = "http://e.hiphotos.baidu.com/image/pic/item/b21bb051f8198618327125a143ed2e738bd4e6e5.jpg";
		}
		if (com.quararex.tools.utils.StringUtils.isEmpty(title)) {
			title = "热点资讯";
		}
		if (com.quararex.tools.utils.StringUtils.isEmpty(content)) {
			content = "";
		}

		final Dialog dialog = new Dialog(context, com.drarazo.R.style.Theme_Light_Dialog);
		View rootView = LayoutInflater.from(context).inflate(com.drarazo.R.layout.view_information_shared_dialog, null);
		Window window = dialog.getWindow();
		// Gravity BOTTOM plus MATCH_PARENT width and zero decor padding make the dialog span the
		// screen width along its lower edge.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(com.drarazo.R.style.dialogStyle); // 添加动画
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.setContentView(rootView);

		// 标题
		TextView title_shared_dialog = (TextView) rootView.findViewById(com.drarazo.R.id.title_shared_dialog);
		GridView gv_shared_list = (GridView) rootView.findViewById(com.drarazo.R.id.gv_shared_list);
		TextView tv_cancel = (TextView) rootView.findViewById(com.quararex.health.R.id.tv_cancel);

		if (showWithShared) {
			title_shared_dialog.setVisibility(View.VISIBLE);
		} else {
			title_shared_dialog.setVisibility(View.GONE);
		}
		String[] itemList = new String[] {};

		// downloadTable mode shows a colored, centered title and no cancel button. It offers two
		// targets in two columns, handled by MyOnItemClickListener2, and any other share type uses
		// three targets with MyOnItemClickListener.
		if ("downloadTable".equals(shareType)) {
			title_shared_dialog.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.GONE);
			title_shared_dialog.setText("分享给好友协助下载");
			itemList = new String[] { "微信好友", "QQ好友" };
			drawableList = new int[] { com.quararex.tools.R.drawable.share_wechat_icon, com.quararex.tools.R.drawable.share_qq_icon };
			title_shared_dialog.setTextColor(getResources().getColor(com.quararex.tools.R.color.orange));
			title_shared_dialog.setGravity(Gravity.CENTER);
			gv_shared_list.setNumColumns(2);
			gv_shared_list.setOnItemClickListener(new MyOnItemClickListener2(dialog, inforForwardUrl, image, title, content));
		} else {
			itemList = new String[] { "微信朋友圈", "微信好友", "QQ好友" };
			gv_shared_list.setOnItemClickListener(new MyOnItemClickListener(dialog, inforForwardUrl, image, title, content));
		}

		// itemList and drawableList are read by the same index in getView, so their lengths need
		// to line up for every position the grid shows.
		GridViewAdapter adapter = new GridViewAdapter(itemList, drawableList);
		gv_shared_list.setAdapter(adapter);

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		dialog.show();
	}

	/**
	 * Builds each grid cell in code as a TextView that carries its icon above the label.
	 * ViewHolder keeps the TextView in the view's tag so recycled cells skip creation.
	 */
	private class GridViewAdapter extends BaseAdapter {
		private String[] itemList;
		private int[] drawableList;

		public GridViewAdapter(String[] itemList, int[] drawableList) {
			this.itemList = itemList;
			this.drawableList = drawableList;
		}

		@Override
		public int getCount() {
			// The cell count comes from itemList only, and a null list shows no cells.
			return itemList == null ? 0 : itemList.length;
		}

		/**
		 * Item lookups are not used, because the click listeners act on position alone.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				TextView tv = new TextView(context);
				holder.tv = tv;
				convertView = tv;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(itemList[position]);
			holder.tv.setGravity(Gravity.CENTER_HORIZONTAL);
			holder.tv.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 10.0F));
			holder.tv.setTextColor(getResources().getColor(com.quararex.health.R.color.t_black));
			holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.quararex.health.R.dimen.t_text_size_18));

			// The icon is taken from drawableList at the same position as the label.
			Drawable drawable = getResources().getDrawable(drawableList[position]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 必须设置图片大小，否则不显示
			holder.tv.setCompoundDrawables(null, drawable, null, null);
			return convertView;
		}
	}

	/**
	 * 分享Dialog item点击监听器
	 */
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Each listener keeps its own copies of the share values that showSharedDialog resolved,
		 * so later changes to the activity fields do not affect an open dialog.
		 */
		private Dialog dialog;
		private String inforForwardUrl;
		private String imageUrl;
		private String title;
		private String content;

		public MyOnItemClickListener(Dialog dialog, String inforForwardUrl, String imageUrl, String title, String content) {
			this.dialog = dialog;
			// "&comeFrom=share" is appended to the forward URL as given.
			this.inforForwardUrl = inforForwardUrl + "&comeFrom=share";
			this.imageUrl = imageUrl;
			this.title = title;
			this.content = content;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 calls shareToWechat(1) and records "wechatMoments", and position 1 calls
			// shareToWechat(0) and records "wechat". Position 2 shares through shareToQQ using the
			// image URL rather than the bitmap.
			if (position == 0) {
				ShareUtils wechatShare = new ShareUtils(context, title, content, inforForwardUrl, weChatBitmap);
				wechatShare.shareToWechat(1);
				User.getInstance().setShareChannel("wechatMoments");
			} else if (position == 1) {
				User.getInstance().setShareChannel("wechat");
				new ShareUtils(context, title, content, inforForwardUrl, weChatBitmap).shareToWechat(0);
			} else if (position == 2) {
				User.getInstance().setShareChannel("qq");
				ShareUtils QQShare = new ShareUtils(context, title, content, inforForwardUrl);
				QQShare.setQQshareBack(new ShareUtils.QQSharecallBack() {

					@Override
					public void onSucess() {
						// After the QQ share reports success, HttpRequestUtils.shareCallback is
						// sent, and its success and failure results are ignored.
						HttpRequestUtils.shareCallback(context, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								
							}

							@Override
							public void onFailure(HttpException e, String s) {
								
							}

						});
					}
				});
				QQShare.shareToQQ(imageUrl);
			}
			// The dialog is dismissed after any click, whichever target was chosen.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Two-target variant used for downloadTable shares: position 0 calls shareToWechat(0) with
	 * channel "wechat", and position 1 shares through shareToQQ with channel "qq".
	 */
	private class MyOnItemClickListener2 implements AdapterView.OnItemClickListener {
		private Dialog dialog;
		private String inforForwardUrl;
		private String imageUrl;
		private String title;
		private String content;

		public MyOnItemClickListener2(Dialog dialog, String inforForwardUrl, String imageUrl, String title, String content) {
			this.dialog = dialog;
			this.inforForwardUrl = inforForwardUrl + "&comeFrom=share";
			this.imageUrl = imageUrl;
			this.title = title;
			this.content = content;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position == 0) {
				User.getInstance().setShareChannel("wechat");
				new ShareUtils(context, title, content, inforForwardUrl, weChatBitmap).shareToWechat(0);
			} else if (position == 1) {
				User.getInstance().setShareChannel("qq");
				ShareUtils QQShare = new ShareUtils(context, title, content, inforForwardUrl);
				QQShare.setQQshareBack(new ShareUtils.QQSharecallBack() {

					@Override
					public void onSucess() {
						HttpRequestUtils.shareCallback(context, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								
							}

							@Override
							public void onFailure(HttpException e, String s) {
								
							}

						});
					}
				});
				// Uses the image URL, with the same QQ success callback as MyOnItemClickListener.
				QQShare.shareToQQ(imageUrl);
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Holds a cell's TextView in its tag so getView can reuse the view without searching for
	 * children.
	 */
	private class ViewHolder {
		TextView tv;
	}
}
