/*
 * Shows a mall web page in a WebView and connects it to WeChat Pay. onCreate takes the URL and
 * title from the intent, then finishes at once if the user has no shop key, or else runs initView.
 * initView picks the final URL, sets the account cookies for the mall host, configures and loads
 * the WebView, and exposes JsInteration to the page as "jsObj". Navigating to the payment page is
 * blocked and the page's getOrderForAndroid() is run instead. The page can then pass order JSON to
 * jsObj.getOrderInfo, which starts payment only while webViewUrl, updated as pages load, is on the
 * mall host. onNewIntent loads the payment result page, the lifecycle methods report page timing
 * to MobclickAgent, and both back actions step through WebView history before finishing.
 */
package com.solvanor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarazo.wxapi.WXPayEntryActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.publicMethods.LoginFuctionUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.health.R;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONObject;

/**
 * 访问第三方商城页面的公共方法
 */
public class ThirdPartMallActivity extends BaseActivity implements LoginFuctionUtils.LoginInterFace
{
    private static final String TAG = ThirdPartMallActivity.class.getSimpleName();

    @ViewInject(R.id.title)
    private CustomActionBar mTitle;
    private WebView webView;
    /**
     * Volatile because page callbacks write it on the UI thread while getOrderInfo reads it on the
     * JavaScript bridge thread.
     */
    private volatile String webViewUrl;

    /**
     * Default page, and also the host that the cookie sync and getOrderInfo compare against.
     */
    private static final String MALL_URL = "http://mall.shop.example/app/";

    private String myUrl = MALL_URL;

    private Context mContext;

    private String fromWhere;//统计友盟

    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);//微信支付
    /**
     * proBody, out_trade_no and total_fee are filled from the page's JSON in getOrderInfo, then
     * passed to the payment call.
     */
    private String proBody;

    private PayReq req;
    private Map<String,String> resultunifiedorder;
    private StringBuffer sb;
    private Gson gson;
    private String out_trade_no;
    private int total_fee;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(com.drarazo.R.layout.activity_thirdpart_mall);
        ViewUtils.inject(this);

        mContext = ThirdPartMallActivity.this;
        String url = getIntent().getStringExtra("url");
        final String myTitle = getIntent().getStringExtra("title");
        fromWhere = getIntent().getStringExtra("fromWhere");
        sb = new StringBuffer();
        req = new PayReq();
        gson=new GsonBuilder().serializeNulls().create();
        // The title extra is applied only when a url extra is present; with no url, a given title
        // is ignored.
        if(!StringUtils.isEmpty(url)){
            myUrl=url;
            if(!StringUtils.isEmpty(myTitle))
            {
                mTitle.setTitleText(myTitle);
            }
        }
        // Without a shop key the activity ends before initView, so webView stays null; onDestroy,
        // onKeyDown and goBackClick check for that.
        if(StringUtils.isEmpty(User.getInstance().getShopncKey())){
            ToastUtil.showShortToast(this, "请使用手机号重新登录");
            finish();

        }
        else
        {
            initView();
        }

    }

    private void initView()
    {
        // An upper-case "URL" extra overrides both the "url" extra and MALL_URL. This is read
        // again each time initView runs, including after loginSuccess.
        if(!StringUtils.isEmpty(getIntent().getStringExtra("URL"))){
            myUrl=getIntent().getStringExtra("URL");
        }
        webView=(WebView)findViewById(com.drarazo.R.id.webview);

        // The account name and shop key become cookies only when the page is on the mall host.
        if (CommonUtils.isSameHost(myUrl, MALL_URL)) {
            synCookies(mContext,myUrl);
        }

        webView.getSettings().setSupportZoom(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // setParameter also calls loadUrl; the JavaScript interface and WebViewClient are attached
        // right after that call.
        setParameter(webView,myUrl);
        webView.addJavascriptInterface(new JsInteration(), "jsObj");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean result = false;
                    // Prefix match, so the payment page with any query string is caught. Returning
                    // true stops the WebView from loading it, whether or not WeChat is installed.
                    // Every other URL returns false and loads normally.
                    if (url.startsWith("http://www.shop.example/wxpay/index.html")){
                        result = true;
                        if(!AllMethods.isWeixinAvilible(ThirdPartMallActivity.this))
                        {
                            ToastUtil.showShortToast(ThirdPartMallActivity.this, "您尚未安装微信");
                        }
                        else {
                            LogUtils.e(TAG,"是需要走微信支付的");
                            requestOrderFromPage(webView);
                        }
                    }
                    return result;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded at page start as well as at finish, so the host check in getOrderInfo
                // follows a navigation as soon as it begins.
                webViewUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view,url);

                webViewUrl = url;
                LogUtils.e("访问商城的url=========", "当前的url==" + webViewUrl);

            }
        });
    }

    private void requestOrderFromPage(WebView webView)
    {
        // Runs the page's global function through a javascript: URL; no return value is read here.
        String call="javascript:getOrderForAndroid()";//调用的方法名
        webView.loadUrl(call);
    }

    public void setParameter(WebView v,String myUrl)
    {
        v.getSettings().setJavaScriptEnabled(true);
        v.getSettings().setPluginState(WebSettings.PluginState.ON);
        v.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        v.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 开启 DOM storage API 功能
        v.getSettings().setDomStorageEnabled(true);
        // 开启 database storage API 功能
        v.getSettings().setDatabaseEnabled(true);
        // 开启 Application Caches 功能数据库缓存
        v.getSettings().setAppCacheEnabled(true);

        v.getSettings().setUseWideViewPort(true);
        v.getSettings().setLoadWithOverviewMode(true);
        v.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        v.getSettings().setSaveFormData(true);//保存表单数据
        v.getSettings().setGeolocationEnabled(true);//启用地理定位
        v.getSettings().setUseWideViewPort(true);
        v.getSettings().setLoadWithOverviewMode(true);//setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。

        // 100 means 100% scale.
        v.setInitialScale(100);//网页初始缩放比例100%

        /*设置为满屏*/
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)v.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        v.setLayoutParams(params);

        v.loadUrl(myUrl);
        v.setVerticalScrollBarEnabled(false);//取消显示垂直滚动条
        v.setVerticalScrollbarOverlay(false);
        v.setHorizontalScrollBarEnabled(false);//取消显示水平滚动条
        v.setHorizontalScrollbarOverlay(false);

    }


    public static void synCookies(Context context, String myUrl)
    {
        // createInstance must come before CookieSyncManager.getInstance, which the sync below
        // relies on for API levels below 21.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are removed before the two account cookies are written for this URL.
        cookieManager.removeSessionCookie();//移除
        cookieManager.setCookie(myUrl, "username="+ User.getInstance().getAccount());//指定要修改的cookies
        cookieManager.setCookie(myUrl, "key="+User.getInstance().getShopncKey());
        LogUtils.e(TAG,"username=="+ User.getInstance().getAccount());
        // Below API 21 cookies are pushed through CookieSyncManager; from 21 on,
        // CookieManager.flush writes them.
        if (Build.VERSION.SDK_INT < 21)
        {
            CookieSyncManager.getInstance().sync();//同步cookie
        } else
        {
            CookieManager.getInstance().flush();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        //统计
        if(!StringUtils.isEmpty(fromWhere))
        {
            // Each known fromWhere value maps to its own page id. An unknown non-empty value
            // starts no page, but MobclickAgent.onResume still runs.
            if(fromWhere.equals("mall"))
            {
                MobclickAgent.onPageStart("15000");
            }
            else if(fromWhere.equals("choose"))
            {
                MobclickAgent.onPageStart("15001");
            }
            else if(fromWhere.equals("banner"))
            {
                MobclickAgent.onPageStart("15002");
            }
            else if(fromWhere.equals("authSucess"))
            {
                MobclickAgent.onPageStart("15003");
            }
            MobclickAgent.onResume(this);
        }


    }


    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if(intent!=null) {
            Bundle sBundle = intent.getExtras();
            if (sBundle != null) {
                String url = sBundle.getString("url");
                // Only that exact payment result URL is loaded; any other url extra is ignored.
                if (!StringUtils.isEmpty(url) && "http://mall.shop.example/app/tmpl/member/payment_result.html".equals(url)) {
                    LogUtils.e(TAG, "webView.loadUrl(url):" + url);
                    webView.loadUrl(url);
                    //关闭WXPayEntryActivity界面
                    if (WXPayEntryActivity.instance != null) {
                        WXPayEntryActivity.instance.finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Mirrors onResume: the same fromWhere value ends the page id that was started there.
        if(!StringUtils.isEmpty(fromWhere))
        {
            if(fromWhere.equals("mall"))
            {
                MobclickAgent.onPageEnd("15000");
            }
            else if(fromWhere.equals("choose"))
            {
                MobclickAgent.onPageEnd("15001");
            }
            else if(fromWhere.equals("banner"))
            {
                MobclickAgent.onPageEnd("15002");
            }
            else if(fromWhere.equals("authSucess"))
            {
                MobclickAgent.onPageEnd("15003");
            }
            MobclickAgent.onPause(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放webview
        if (webView != null) {
            // Cache, history and form data are cleared before destroy, while the WebView can still
            // be used.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is always consumed. It finishes the activity only when the WebView has no
        // history, and does nothing if webView was never created.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null) {
                if (!webView.canGoBack()) {
                    finish();
                } else {
                    webView.goBack();//返回上一页面
                }
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void goBackClick()
    {
        // Same as the back key. If webView is null, the title-bar back does nothing.
        if (webView != null) {
            if (!webView.canGoBack()) {
                super.goBackClick();
                finish();
            } else {
                webView.goBack();//返回上一页面
            }
        }
    }

    @Override
    public void loginSuccess()
    {
        LogUtils.e(TAG,"登录成功");
        // After login, initView runs again: it re-reads the URL, resets cookies, reconfigures the
        // WebView and reloads the page.
        initView();
    }

    @Override
    public void loginFail()
    {
        LogUtils.e(TAG, "登录失败");
    }

    public class JsInteration
    {
        @JavascriptInterface
        public void getOrderInfo(String json) {
            LogUtils.e(TAG, "js返回的微信支付json:"+json);
            // JSON from any page outside the mall host is dropped before parsing.
            if (!CommonUtils.isSameHost(webViewUrl, MALL_URL)) {
                return;
            }
            //商品描述
            //订单号
            //订单金额
            try
            {
                // The casts need body and out_trade_no to be JSON strings and total_fee a JSON
                // integer. For example, "total_fee":100 passes, but "total_fee":"100" or 1.5
                // throws; the catch then returns with no payment started.
                JSONObject string_to_json = new JSONObject(json);
                proBody = (String)string_to_json.get("body");
                out_trade_no = (String)string_to_json.get("out_trade_no");
                total_fee = (Integer)string_to_json.get("total_fee");

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            LogUtils.e(TAG,"商品描述："+proBody+"订单号："+out_trade_no+"订单金额："+total_fee);
            // The amount is passed as text, so 100 becomes "100".
            AllMethods.wechatPay(ThirdPartMallActivity.this, proBody, out_trade_no, total_fee + "", msgApi);
        }
    }


}
