/*
 * Shows the mall in a Tencent X5 WebView and turns the site's payment page into an in-app WeChat
 * payment. onCreate picks the start url and refuses to open unless the current user has a mall
 * key. initView then writes account cookies, configures the WebView through setParameter, which
 * also loads the page, and installs the jsObj bridge and the page client. When the page navigates
 * to the payment url, the client runs the page's getOrderForAndroid script instead of loading it.
 * getOrderInfo on the bridge takes an order JSON and starts the payment through
 * AllMethods.wechatPay, and onNewIntent loads the payment result page when an intent carries its
 * url.
 */
package com.solvanor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarazo.R;
import com.drarazo.wxapi.WXPayEntryActivity;
import com.solvanor.android.publicMethods.LoginFuctionUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.DebugUrl;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

import org.json.JSONObject;

/***
 * @Description 商城
 */

public class MallTextActivity extends BaseActivity implements LoginFuctionUtils.LoginInterFace {
    /**
     * log标识
     */
    public static String TAG = MallTextActivity.class.getSimpleName();
    private CustomActionBar mTitle;
    /**
     * WebView对象
     */
    private WebView webView;
    private Context mContext;
    /**
     * 默认加载url
     */
    private String myUrl = "http://mall.trade.example/app/";
    private String fromWhere;
    /**
     * Created in the field initializer, before onCreate runs, with this activity as context and a
     * null app id.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    private PayReq req;
    private StringBuffer sb;
    private Map<String, String> resultunifiedorder;
    /**
     * Url of the last finished page, used to read its cookies.
     */
    private String webViewUrl;

    /**
     * Filled by getOrderInfo from the page's order JSON and passed on to the payment call;
     * total_fee holds the amount as an integer.
     */
    private String out_trade_no, proBody;//订单号，商品描述
    private int total_fee;//订单金额
    /**
     * 使用谷歌方式解析数据
     */
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_malltest);
        mContext = this;
        String url = getIntent().getStringExtra("url");
        String myTitle = getIntent().getStringExtra("title");
        fromWhere = getIntent().getStringExtra("fromWhere");
        sb = new StringBuffer();
        req = new PayReq();
        gson = new GsonBuilder().serializeNulls().create();
        mTitle = (CustomActionBar) findViewById(R.id.title);
        // The default is first passed through DebugUrl.of; a url extra then overrides it, and the
        // title is changed only when a url was given.
        myUrl = DebugUrl.of(this, myUrl);
        if (!StringUtils.isEmpty(url)){
            myUrl=url;
            if (!StringUtils.isEmpty(myTitle)) {
                mTitle.setTitleText(myTitle);
            }
        }
        // A user with no mall key never gets the WebView: a toast asks for a new phone-number
        // login and the activity finishes.
        if (StringUtils.isEmpty(User.getInstance().getShopncKey())) {
            ToastUtil.showShortToast(this, "请使用手机号重新登录");
            finish();
        } else {
            initView();
        }
    }

    private void initView() {

        // An upper-case URL extra overrides everything chosen in onCreate.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("URL"))) {
            myUrl = getIntent().getStringExtra("URL");
        }
        webView = (WebView) findViewById(R.id.tbsContent);
        // Cookies are written before setParameter loads the url, so the first request already
        // carries them.
        synCookies(mContext, myUrl);
        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
        setParameter(webView, myUrl);
        webView.addJavascriptInterface(new JsInteration(), "jsObj");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any url starting with the payment page is intercepted; returning true stops the
                // WebView from loading it, whether or not WeChat is installed.
                if (url.startsWith("http://www.trade.example/wxpay/index.html")) {
                    if (!AllMethods.isWeixinAvilible(MallTextActivity.this)) {
                        ToastUtil.showShortToast(MallTextActivity.this, "您尚未安装微信");
                    } else {
                        LogUtils.e(TAG, "是需要走微信支付的");
                        // Runs the page's getOrderForAndroid function; order data reaches the app
                        // only through jsObj.getOrderInfo.
                        requestOrderFromPage(webView);
                    }
                    return true;
                }
                // All other urls load normally inside the WebView.
                return false;
            }

            /**
             * 获取cookie
             */
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                webViewUrl = url;//保存当前的url
                CookieManager cookieManager = CookieManager.getInstance();
                String CookieStr = cookieManager.getCookie(webViewUrl);
                LogUtils.e("访问商城的cookie=========", !StringUtils.isEmpty(CookieStr) + "当前的url==" + webViewUrl);
            }
        });
    }


    /**
     * 方法描述：WebView 同步一次cookie
     */
    public static void synCookies(Context context, String url) {
        // createInstance has to come before the CookieSyncManager.getInstance call below, which
        // fails without it.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are dropped before the username and key cookies are written for the
        // given url.
        cookieManager.removeSessionCookie();//移除
        cookieManager.setCookie(url, "username=" + User.getInstance().getAccount());
        cookieManager.setCookie(url, "key=" + User.getInstance().getShopncKey());
        LogUtils.e(TAG, "username==" + User.getInstance().getAccount() + "key=" + !StringUtils.isEmpty(User.getInstance().getShopncKey()));
        // Persists the cookies with the call each platform level supports: sync below Lollipop,
        // flush from Lollipop on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    /**
     * Evaluates a javascript: url in the page, so nothing happens unless the page defines
     * getOrderForAndroid.
     */
    private void requestOrderFromPage(WebView mWebView) {
        String call = "javascript:getOrderForAndroid()";
        mWebView.loadUrl(call);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The true flag also removes cached files on disk; history and saved form data are
            // wiped too before destroy.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
        }
    }

    @Override
    protected void goBackClick() {
        if (webView != null) {
            // With no history left, back leaves the screen; otherwise it steps back one page.
            if (!webView.canGoBack()) {
                super.goBackClick();
                finish();
            } else {
                webView.goBack();
            }
        }
    }

    /**
     * 重写 onNewIntent() 方法处理微信支付后逻辑
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (null != intent) {
            Bundle sBundle = intent.getExtras();
            if (null != sBundle) {
                String url = sBundle.getString("url");
                // Only the exact payment result page url is acted on; a missing extra or any other
                // url leaves the current page unchanged.
                if (!StringUtils.isEmpty(url))
                if ("http://mall.trade.example/app/tmpl/member/payment_result.html".equals(url)) {
                    {
                        LogUtils.e(TAG,"webView.loadUrl(url):"+url);
                        webView.loadUrl(url);
                    // Finishes the WXPayEntryActivity held in its static instance, if one is set.
                    if (WXPayEntryActivity.instance != null){
                        WXPayEntryActivity.instance.finish();
                        }
                     }
                }
            }
        }
    }

    public class JsInteration {

        @JavascriptInterface
        public void getOrderInfo(String data) {
            LogUtils.e(TAG, "js返回的微信支付json:" + data);
            JSONObject string_to_json = null;
            try {
                string_to_json = new JSONObject(data);
                //商品描述
                proBody = (String) string_to_json.get("body");
                //订单号
                out_trade_no = (String) string_to_json.get("out_trade_no");
                //订单金额
                total_fee = (int) string_to_json.get("total_fee");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            LogUtils.e(TAG, "商品描述：" + proBody + "订单号：" + out_trade_no + "订单金额：" + total_fee);
            // The amount is passed as decimal text, together with msgApi, the API object created
            // with the activity.
            AllMethods.wechatPay(MallTextActivity.this, proBody, out_trade_no, total_fee + "", msgApi);
        }
    }

    public void setParameter(WebView mWebView, String url) {
        // 支持javaScript
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 开启 DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        // 开启 database storage API 功能
        mWebView.getSettings().setDatabaseEnabled(true);
        //开启 Application Caches 功能
        mWebView.getSettings().setAppCacheEnabled(true);

        mWebView.getSettings().setUseWideViewPort(true);

        // 缩放至屏幕的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.getSettings().setSaveFormData(true);

        mWebView.getSettings().setGeolocationEnabled(true);

        //设置webview推荐使用的窗口
        mWebView.getSettings().setUseWideViewPort(true);

        //设置webview加载的页面的模式
        mWebView.getSettings().setLoadWithOverviewMode(true);

        //设置webview默认放大的百分比
        mWebView.setInitialScale(100);

        //WebView 宽高铺满父布局
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
        // The cast requires the WebView's parent to be a LinearLayout; any other layout params
        // type throws ClassCastException here.
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mWebView.setLayoutParams(layoutParams);

        //隐藏滚动条
        mWebView.setVerticalScrollBarEnabled(false);//垂直滚动条
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setHorizontalScrollBarEnabled(false);//水平滚动条
        mWebView.setHorizontalScrollbarOverlay(false);

        // Loading is the last step, so every setting above applies to the first page.
        mWebView.loadUrl(url);
    }

    @Override
    public void loginSuccess() {
        LogUtils.e(TAG, "登录成功");
        // After a login the whole setup runs again: cookies are rewritten with the new account
        // values and the start url is loaded again.
        initView();
    }

    @Override
    public void loginFail() {
        // Only logs; the current page stays as it is.
        LogUtils.e(TAG, "登录失败");
    }
}
