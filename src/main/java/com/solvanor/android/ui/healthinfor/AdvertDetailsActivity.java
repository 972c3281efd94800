/*
 * Shows an article or advert page in a custom WebView whose URL, title, summary and image come
 * from the launching intent, and lets the user share it or change its font size. The page load
 * first goes through an optional font-size rewrite of the URL. When the page hands back JSON,
 * those fields replace the intent's share data, the share icon appears and a share image is
 * fetched. The share sheet, its grid listener and the font popup callback all read and write the
 * activity's fields, so share data and font state are kept in one place. Closing the font popup
 * without saving reloads the page at the stored size.
 */
package com.solvanor.android.ui.healthinfor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.StringUtils;
import com.solvanor.android.view.ChangeFontPopupWindow;
import com.solvanor.android.view.CustomWebView;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.ShareUtils;
import com.quararex.tools.utils.User;

/**
 * 描述：广告详情
 */

public class AdvertDetailsActivity extends BaseActivity {

    /**
     * Log tag; it is also passed to AllMethods in onResume and onPause.
     */
    private static final String TAG = AdvertDetailsActivity.class.getSimpleName();

    //从哪里进入详情页
    public final static int FROM_HEALTH_HOME = 1;//从首页按钮进入

    /**
     * Possible values of the "fromWhere" extra, which init and onNewIntent store in fromWhere.
     */
    public final static int FROM_COLLECTION = 2;

    public final static int FROM_IM = 3;

    public final static int FROM_NOTIFICATION = 4;//从通知栏进入

    @ViewInject(com.drarazo.R.id.wv_detail)
    private CustomWebView wvDetail;

    @ViewInject(com.drarazo.R.id.rl_no_network)
    private RelativeLayout rlNoNetwork;

    @ViewInject(com.drarazo.R.id.tv_reconnect)
    private TextView tvReconnect;

    @ViewInject(com.drarazo.R.id.rl_right_icon)
    private RelativeLayout rlrightIcon;

    /**
     * Taken from the "fromWhere" extra; 0 when the extra is missing, since Bundle.getInt defaults
     * to 0.
     */
    private int fromWhere;

    /**
     * Font size picked in the popup but not yet saved; -1 means nothing is pending. onPopupDismiss
     * resets it to -1.
     */
    private int changeFontSize = -1;

    /**
     * Both flags are set by the font callback and cleared in onPopupDismiss, so they only describe
     * the popup session now open.
     */
    private boolean isChangeFontSize = false;

    private boolean isSaveFontSize = false;

    private int selectIndex = 0;

    /**
     * When true, the first load uses the stored font size and the share sheet gains a fourth font
     * item.
     */
    private boolean showFontSize = false;

    private String requestUrl;//请求列表得到的链接

    /**
     * Not assigned anywhere in this class, so showSharedDialog receives an empty value and uses
     * requestUrl instead.
     */
    private String inforForwardUrl;

    /**
     * Comes from the intent at first; a non-empty coverImg from the page's JSON replaces it.
     */
    private String inforImgUrl;

    private String activityTitle;//主标题

    private String inforAbstract;

    private String inforTitle;//网页标题，用来分享使用

    private Context context;

    private ChangeFontPopupWindow changeFontPopupWindow;

    private MyOnFontSizeChangeCallBack callBack;

    /**
     * Icons for the share grid. GridViewAdapter indexes this array by item position, so it needs
     * at least as many entries as the longest item list, which is four.
     */
    private int[] drawableList = {com.quararex.tools.R.drawable.share_wechat_icon, com.quararex.tools.R.drawable.share_wechat_icon,
            com.quararex.tools.R.drawable.share_qq_icon, com.drarazo.R.drawable.information_font_stting};

    /**
     * Stays null until the Glide request in loadShareImg succeeds, so a share made before then
     * passes a null bitmap.
     */
    private Bitmap weChatBitmap = null;

    private JsAndroidInterface jsAndroidInterface;
    private WebView webView;

    /**
     * Passed as showWithShared when the page asks for sharing; because it is true, that sheet
     * shows its header and only three items.
     */
    private boolean showShare = true;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ViewUtils.inject must run after setContentView so the @ViewInject fields can be found in
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(com.drarazo.R.layout.activity_advert_detail);
        ViewUtils.inject(this);
        context = this;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void init() {
        // The share icon stays hidden until the page returns its share data in loadFinish.
        rlrightIcon.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requestUrl = bundle.getString("url");
            // Normalised once here; every later load and the share fallback use this value.
            requestUrl = StringUtils.paserWebUrl(requestUrl);
            activityTitle = bundle.getString("title");
            inforAbstract = bundle.getString("summary");
            // Long titles are cut for the title bar: "ABCDEFG" (7 chars) becomes "ABCDE...", while
            // a 6-character title is kept whole.
            if (!TextUtils.isEmpty(activityTitle) && activityTitle.length() > 6) {
                activityTitle = activityTitle.substring(0, 5) + "...";
            }
            inforTitle = activityTitle;
            inforImgUrl = bundle.getString("inforImgUrl");
            fromWhere = bundle.getInt("fromWhere");
            selectIndex = bundle.getInt("index");
            showFontSize = bundle.getBoolean("showFontSize");
        }
        // The popup is built here so the stored font size can be read before the first load.
        callBack = new MyOnFontSizeChangeCallBack();
        changeFontPopupWindow = new ChangeFontPopupWindow(this, callBack);
        wvDetail.setWebViewCallBack(new MyWebViewCallBack());
        // Receives the JSON the page sends back after load; of the callback's methods, only
        // loadFinish acts.
        wvDetail.setJsLoadCallBack(new CustomWebView.JsLoadDataCallBack() {
            @Override
            public void loadFinish(String result) {
                // Gson returns null for empty input, which the null check below skips. Only
                // non-empty fields overwrite the intent values, so missing keys keep what the
                // intent gave.
                Gson gson = new Gson();
                JsReceiveEntity receiveEntity = gson.fromJson(result, JsReceiveEntity.class);
                if (receiveEntity != null) {
                    if (!TextUtils.isEmpty(receiveEntity.getCoverImg())) {
                        inforImgUrl = receiveEntity.getCoverImg();
                    }
                    if (!TextUtils.isEmpty(receiveEntity.getSummary())) {
                        inforAbstract = receiveEntity.getSummary();
                    }
                    if (!TextUtils.isEmpty(receiveEntity.getTitle())) {
                        inforTitle = receiveEntity.getTitle();
                    }
                    // Share type goes into the User singleton, where other code can read it later.
                    User.getInstance().setShareType(receiveEntity.getShareType());
                    // Showing the icon only now means the share sheet opens with the page's own
                    // title, summary and image when the page supplied them.
                    rlrightIcon.setVisibility(View.VISIBLE);
                    loadShareImg();
                }
            }

            @Override
            public void setTitle(String title) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showShare() {

            }

            @Override
            public void hideShare() {

            }
        });

        // With an empty URL nothing loads and the no-network view keeps its layout state.
        if (!com.quararex.tools.utils.StringUtils.isEmpty(requestUrl)) {
            String tempUrl = "";
            if (showFontSize) {
                // Rewrites the URL with the saved size, for example a stored size of 18 gives
                // getUrlByFontSize(requestUrl, 18).
                int defaultFontSize = changeFontPopupWindow.getFontSizeToSp();//获取保存在本地的字体大小
                tempUrl = changeFontPopupWindow.getUrlByFontSize(requestUrl, defaultFontSize);
            } else {
                tempUrl = requestUrl;
            }
            rlNoNetwork.setVisibility(View.GONE);
            wvDetail.setVisibility(View.VISIBLE);
            wvDetail.loadUrl(tempUrl);
        } else {
            LogUtils.e(TAG, "===url为空===>");
        }
    }

    //加载分享的图片
    private void loadShareImg() {
        // Fetches inforImgUrl at 220x220 so a bitmap is ready for the first two share channels; on
        // failure weChatBitmap keeps its old value.
        Glide.with(context)
                .asBitmap()
                .load(inforImgUrl)
                .into(new SimpleTarget<Bitmap>(220, 220) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        weChatBitmap = Bitmap.createBitmap(resource);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        wvDetail.onResume();
        AllMethods.onResumeView(TAG, this, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A repeat launch refreshes the URL and flags but not the title, summary or image, and
        // loads requestUrl as is, without the font-size rewrite.
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            requestUrl = bundle.getString("url");
            requestUrl = StringUtils.paserWebUrl(requestUrl);
            fromWhere = bundle.getInt("fromWhere");
            selectIndex = bundle.getInt("index");
            showFontSize = bundle.getBoolean("showFontSize");
        }
        wvDetail.loadUrl(requestUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        wvDetail.onPause();
        AllMethods.onPauseView(TAG, this, false);
    }

    @Override
    protected void goBackClick() {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        closeInput();
        goBack();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Setting the title in onStart reapplies it each time the activity becomes visible.
        if (!TextUtils.isEmpty(activityTitle)) {
            setTitleText(activityTitle);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //监听点击返回按钮时，如果webview可以返回，则返回上个页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's own page stack kept by popLastPageUrl instead of
        // WebView history; other keys go straight to the base handling.
        if (wvDetail.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            String backUrl = wvDetail.popLastPageUrl();
            LogUtils.e(TAG, "================>" + backUrl);
            if (!com.quararex.tools.utils.StringUtils.isEmpty(backUrl)) {
                wvDetail.loadUrl(backUrl);
                return true;
            }
        }
        // Reached when the WebView cannot go back or the popped URL is empty, so back then falls
        // to the base activity behaviour.
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        finish();
    }

    //点击分享图标时
    private void showSharedDialog(String forwardUrl, String img, String title,
                                  String summary, boolean showWithShared) {
        // Empty arguments get defaults: the page URL, a fixed image URL, a fixed headline and an
        // empty summary, so the share helpers never get empty values.
        if (com.quararex.tools.utils.StringUtils.isEmpty(forwardUrl)) {
            forwardUrl = requestUrl;
        }
        if (com.quararex.tools.utils.StringUtils.isEmpty(img)) {
            img = "http://e.hiphotos.baidu.com/image/pic/item/b21bb051f8198618327125a143ed2e738bd4e6e5.jpg";
        }

        if (com.quararex.tools.utils.StringUtils.isEmpty(title)) {
            title = "热点资讯";
        }
        if (com.quararex.tools.utils.StringUtils.isEmpty(summary)) {
            summary = "";
        }

        // Bottom-anchored, full-width dialog with zero decor padding, so the grid spans the screen
        // edge to edge.
        final Dialog dialog = new Dialog(context,
                com.drarazo.R.style.Theme_Light_Dialog);
        final View dialogView = LayoutInflater.from(context)
                .inflate(com.drarazo.R.layout.view_information_shared_dialog, null);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(com.drarazo.R.style.dialogStyle);
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        dialog.setContentView(dialogView);

        TextView title_shared_dialog = (TextView) dialogView
                .findViewById(com.drarazo.R.id.title_shared_dialog);
        GridView gv_shared_list = (GridView) dialogView
                .findViewById(com.drarazo.R.id.gv_shared_list);
        TextView tv_cancel = (TextView) dialogView.findViewById(com.quararex.health.R.id.tv_cancel);

        // Item order must match drawableList and the position checks in MyOnItemClickListener: 0,
        // 1 and 2 are share channels, 3 is font setting.
        String[] itemList = {"微信朋友圈", "微信好友", "QQ好友"};
        // Opened from the page (true): header shown, three items. Opened from the right icon
        // (false): header hidden, and the font item is added when showFontSize is set.
        if (showWithShared) {
            title_shared_dialog.setVisibility(View.VISIBLE);
        } else {
            title_shared_dialog.setVisibility(View.GONE);
            if (showFontSize) {
                itemList = new String[]{"微信朋友圈", "微信好友", "QQ好友", "字体设置"};
            }
        }
        GridViewAdapter gridViewAdapter = new GridViewAdapter(itemList, drawableList);
        gv_shared_list.setAdapter(gridViewAdapter);
        // The listener gets the dialog so it can close it after any item is tapped.
        gv_shared_list.setOnItemClickListener(new MyOnItemClickListener(dialog, forwardUrl, img, title, summary));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @OnClick(com.drarazo.R.id.tv_reconnect)
    public void reconnect(View view) {
        // Does nothing while there is still no network, leaving the no-network view as it is.
        if (NetUtils.checkNetState(this)) {
            rlNoNetwork.setVisibility(View.GONE);
            wvDetail.setVisibility(View.VISIBLE);
            wvDetail.addJavascriptInterface(jsAndroidInterface, "jsObj");
            wvDetail.loadUrl(requestUrl);
        }
    }

    @OnClick(com.drarazo.R.id.rl_right_icon)
    public void rightIconClick(View view) {
        // Passes false, so this sheet hides its header and can offer the font item.
        showSharedDialog(inforForwardUrl, inforImgUrl, inforTitle, inforAbstract, false);
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before super.onDestroy while the activity is still alive.
        wvDetail.releaseWebView();
        super.onDestroy();
    }

    /**
     * Gson target for the JSON the page returns; field names must match the JSON keys.
     */
    public class JsReceiveEntity {
        private String coverImg;
        private String summary;//描述
        private String title;
        private String shareType;
        private String label;//标签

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

    private class MyWebViewCallBack implements CustomWebView.WebViewCallBack {
        @Override
        public void onNotNetwork(WebView webView) {

        }

        //页面加载完后调用js方法
        @Override
        public void onWebViewLoadFinish(WebView webView) {
            // Runs the page's getCountForAndroid function each time loading finishes.
            wvDetail.loadUrl("javascript: getCountForAndroid()");
        }

        @Override
        public void onWebViewLoadError(WebView webView) {

        }

        @SuppressLint("DefaultLocale")
        @Override
        public boolean onWebViewShouldOverrideUrl(WebView webView, String url) {
            // This fixed URL is a signal from the page, not a page to open; returning true stops
            // the WebView from loading it and opens the share sheet instead.
            if ("http://www.provider.example/infor/forward.html".equals(url)) {
                showSharedDialog(inforForwardUrl, inforImgUrl, inforTitle, inforAbstract, showShare);
                return true;
            }

            // Any other URL returns false, so the WebView handles it as normal.
            return false;
        }

        @Override
        public void onLoadUrl(WebView view) {

        }
    }

    /**
     * 字体改变的回调接口
     *
     */
    private class MyOnFontSizeChangeCallBack implements ChangeFontPopupWindow.OnFontSizeChangeCallBack {

        @Override
        public void onSaveFontSize(int fontSize) {
            // Only records the save; onPopupDismiss reads this flag so it does not revert the
            // page.
            isSaveFontSize = true;
        }

        @Override
        public void onChangeFontSize(int fontSize) {
            isChangeFontSize = true;
            changeFontSize = fontSize;
            // Each pick reloads the page at once with the new size, before it is saved.
            String tempUrl = changeFontPopupWindow.getUrlByFontSize(requestUrl, fontSize);
            if (!com.quararex.tools.utils.StringUtils.isEmpty(tempUrl)) {
                rlNoNetwork.setVisibility(View.GONE);
                wvDetail.setVisibility(View.VISIBLE);
                wvDetail.addJavascriptInterface(jsAndroidInterface, "jsObj");
                wvDetail.loadUrl(tempUrl);
            }
        }

        @Override
        public void onPopupDismiss() {
            // Example: stored size 16, user picks 20 and closes without saving: 20 differs from
            // 16, the save flag is false and the change flag is true, so the page reloads at 16.
            int tempFontSize = changeFontPopupWindow.getFontSizeToSp();
            //如果选择的字体与之前不一样且没有保存就加载之前的字体
            if (changeFontSize != tempFontSize) {
                // With no pick, changeFontSize is -1 and differs from the stored size, but
                // isChangeFontSize is false, so nothing reloads.
                if (!isSaveFontSize && isChangeFontSize) {
                    String tempUrl = changeFontPopupWindow.getUrlByFontSize(requestUrl, tempFontSize);
                    if (!com.quararex.tools.utils.StringUtils.isEmpty(tempUrl)) {
                        rlNoNetwork.setVisibility(View.GONE);
                        wvDetail.setVisibility(View.VISIBLE);
                        wvDetail.addJavascriptInterface(jsAndroidInterface, "jsObj");
                        wvDetail.loadUrl(tempUrl);
                    }
                }
            }
            // State is cleared for the next session; the popup and callback are dropped and
            // rebuilt when the font item is tapped again.
            changeFontSize = -1;
            isChangeFontSize = false;
            isSaveFontSize = false;
            changeFontPopupWindow = null;
            callBack = null;
        }
    }

    /**
     * Handles a tap in the share grid, using the values fixed when the dialog was built, not the
     * fields as they are later.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        private Dialog dialog;

        private String forwardUrl;

        private String img;

        private String title;

        private String summary;

        public MyOnItemClickListener(Dialog dialog, String forwardUrl, String img, String title, String summary) {
            this.dialog = dialog;
            this.forwardUrl = forwardUrl;
            this.img = img;
            this.title = title;
            this.summary = summary;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            LogUtils.e(TAG, "=========分享的链接是========>" + forwardUrl);
            // Positions follow the itemList order in showSharedDialog.
            if (position == 0) {
                //微信朋友圈
                ShareUtils mShareUtils = new ShareUtils(
                        context, title, summary, forwardUrl, weChatBitmap);
                // Positions 0 and 1 use the same ShareUtils call, with argument 1 and 0
                // respectively, and both pass weChatBitmap.
                mShareUtils.shareToWechat(1);
                User.getInstance().setShareChannel("wechatMoments");
            } else if (position == 1) {
                //微信好友
                User.getInstance().setShareChannel("wechat");
                ShareUtils mShareUtils = new ShareUtils(
                        context, title, summary, forwardUrl, weChatBitmap);
                mShareUtils.shareToWechat(0);
            } else if (position == 2) {
                //qq
                User.getInstance().setShareChannel("qq");
                // This channel gets the image URL in shareToQQ instead of the cached bitmap.
                ShareUtils mShareUtils2 = new ShareUtils(context, title, summary, forwardUrl);
                mShareUtils2.setQQshareBack(new ShareUtils.QQSharecallBack() {
                    @Override
                    public void onSucess() {
                        // On success the share is reported to the server; the result is ignored
                        // either way.
                        HttpRequestUtils.shareCallback(context, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {

                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {

                            }
                        });
                    }
                });
                mShareUtils2.shareToQQ(img);
            } else if (position == 3) {
                //字体设置
                if (changeFontPopupWindow == null) {
                    // Rebuilt here because onPopupDismiss sets both to null.
                    callBack = new MyOnFontSizeChangeCallBack();
                    changeFontPopupWindow = new ChangeFontPopupWindow(context, callBack);
                }
                // The popup is placed relative to the WebView.
                changeFontPopupWindow.showAtLocation(wvDetail);

            }
            // The sheet closes after every tap, including the font item, so only the popup stays
            // on screen.
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }

        }
    }

    private class ViewHolder {
        TextView tv;
    }

    /**
     * Grid adapter with one TextView per item, text from itemList and a top icon from drawableList
     * at the same index.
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
            // A null list gives an empty grid instead of an error.
            return itemList == null ? 0 : itemList.length;
        }

        @Override
        public Object getItem(int position) {
            // Item and id are not used; the click listener relies only on position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled views keep their ViewHolder in the tag; a new view is created only when
            // there is none to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = new TextView(context);
                holder.tv = (TextView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(itemList[position]);
            holder.tv.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.tv.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 10));
            holder.tv.setTextColor(getResources().getColor(com.quararex.health.R.color.t_black));
            holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(com.quararex.health.R.dimen.t_text_size_18));
            // Bounds must be set before setCompoundDrawables, which draws nothing without them;
            // the minimum size keeps the icon's intrinsic dimensions.
            Drawable drawable = getResources().getDrawable(drawableList[position]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.tv.setCompoundDrawables(null, drawable, null, null);

            return convertView;
        }
    }

    /**
     * Hides the soft keyboard only if some view has focus, since the window token comes from that
     * view.
     */
    private void closeInput() {
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
