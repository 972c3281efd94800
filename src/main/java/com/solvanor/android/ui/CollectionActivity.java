/*
 * Shows the user's collection page in a CustomWebView, built from COLLECTION_URL with the llh
 * query value. The JavaScript bridge "jsObj" is attached only while the loaded address has the
 * same scheme, host and port as that base. The bridge holds the handler, which shows or hides the
 * edit button from a count in msg.what. Edit mode reloads the page with "&isEdit=1". Links
 * containing "artId" open InformationDetailsActivity, and all other links load in place and become
 * the current url.
 */
package com.solvanor.android.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.entity.JsAndroidInterface;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.DebugUrl;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.solvanor.android.view.CustomWebView;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.User;

public class CollectionActivity extends BaseActivity {


    @ViewInject(R.id.wv_collection)
    private CustomWebView webView;
    @ViewInject(R.id.tv_collection_edit)
    private TextView tvEdit;
    @ViewInject(R.id.ll_no_record)
    private LinearLayout llNoRecord;

    private final static String TAG = CollectionActivity.class.getSimpleName();
    private final static String COLLECTION_URL = "http://www.webapp.example/infor/myCollection.html";
    private JsAndroidInterface jsAndroidInterface;
    private MyWebViewCallBack callBack;
    private String llh;

    /**
     * 当前是否为编辑状态
     */
    public boolean isEditModel = false;

    /**
     * 是否有收藏的数据
     */
    private boolean hasCollectionData = true;

    private String url = null;

    /**
     * A positive count shows the edit button, and zero or below hides it. It runs on the thread
     * that created the activity.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                tvEdit.setVisibility(View.VISIBLE);
            } else {
                tvEdit.setVisibility(View.GONE);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        ViewUtils.inject(this);

        // Must exist before init, because bindJsInterface attaches this object to the web view.
        jsAndroidInterface = new JsAndroidInterface(handler);

        init(this);
    }

    private void init(Context context) {

        callBack = new MyWebViewCallBack();
        llh = User.getInstance().getLlh();
        hasCollectionData = isHaveRecord();

        webView.setWebViewCallBack(callBack);

        // Without a network, the empty-record view is shown and no page is loaded.
        if (!NetUtils.checkNetState(context)) {
            tvEdit.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            llNoRecord.setVisibility(View.VISIBLE);
        } else if (hasCollectionData) {
            tvEdit.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            llNoRecord.setVisibility(View.GONE);

            if (url == null) {
                // Built only while url is null, as the address from DebugUrl.of for COLLECTION_URL
                // plus "?llh=" and the user's llh.
                url = DebugUrl.of(this, COLLECTION_URL) + "?llh=" + llh;
            }

            bindJsInterface(webView.getWebView(), url);
            webView.loadUrl(url);

        } else {
            tvEdit.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            llNoRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs url to be set, which happens only when init took the loading branch.
     */
    public void reLoad() {
        bindJsInterface(webView.getWebView(), url);
        webView.loadUrl(url);
    }

    private void bindJsInterface(WebView view, String target) {
        // The scheme and host are compared without case, and the ports exactly (-1 when neither
        // gives one). A null target parses as "", has no scheme, and so removes the bridge.
        Uri base = Uri.parse(DebugUrl.of(this, COLLECTION_URL));
        Uri uri = Uri.parse(target == null ? "" : target);
        if (base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost().equalsIgnoreCase(uri.getHost())
                && base.getPort() == uri.getPort()) {
            view.addJavascriptInterface(jsAndroidInterface, "jsObj");
        } else {
            view.removeJavascriptInterface("jsObj");
        }
    }

    private boolean isHaveRecord() {
        return true;
    }

    public void editConnection() {

        // Strips any edit flag, then adds it back only when entering edit mode. For example,
        // "...?llh=A1" becomes "...?llh=A1&isEdit=1" and then back again.
        url = url.replaceAll("&isEdit=1", "");

        if (isEditModel) {
            tvEdit.setText(R.string.edit);
        } else {
            tvEdit.setText(R.string.cancel);
            url += "&isEdit=1";
        }

        // Flipped after the label is chosen, so the label shows the action the next tap will take.
        isEditModel = !isEditModel;

        bindJsInterface(webView.getWebView(), url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private class MyWebViewCallBack implements CustomWebView.WebViewCallBack {

        @Override
        public void onWebViewLoadFinish(WebView view) {
            // After every finished load, tells the page to run its getCountForAndroid function.
            view.loadUrl("javascript: getCountForAndroid()");
        }

        @Override
        public void onWebViewLoadError(WebView view) {
            tvEdit.setVisibility(View.GONE);
            LogUtils.e(TAG, "====>onWebViewLoadError");
        }

        @Override
        public boolean onWebViewShouldOverrideUrl(WebView view, String url) {
            LogUtils.e(TAG, "收藏页面详情页请求的url为===>" + url);
            // Article links leave this screen. The font-size option is offered only when the link
            // has both "llh=" and "artId=".
            if (url.contains("artId")) {
                Bundle mBundle = new Bundle();
                mBundle.putString("url", url);
                mBundle.putInt("fromWhere", InformationDetailsActivity.FROM_COLLECTION);
                if (url.contains("llh=") && url.contains("artId=")) {
                    mBundle.putBoolean("showFontSize", true);
                } else {
                    mBundle.putBoolean("showFontSize", false);
                }
                switchActivity(InformationDetailsActivity.class, mBundle);
            } else {
                // Other links load in place and become the current url, so reLoad and edit mode
                // use them. The bridge is checked again for the new address.
                CollectionActivity.this.url = url;
                bindJsInterface(view, url);
                view.loadUrl(url);
            }
            // Always true, so the WebView never follows a link on its own.
            return true;
        }

        @Override
        public void onNotNetwork(WebView view) {
            // Hides the edit button when there is no network, like the load-error path above.
            tvEdit.setVisibility(View.GONE);
        }

        @Override
        public void onLoadUrl(WebView view) {

        }
    }

}
