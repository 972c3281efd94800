/*
 * Shows an article page in a custom web view and lets the reader share it or change its font size.
 * The URL comes from intent extras and is loaded into wvDetail, with a looping frame animation
 * shown until the page script calls hideLoading. The page script reports back through
 * JsLoadDataCallBack: loadFinish passes JSON that overwrites the share fields, reveals the share
 * icon and starts a Glide download of the cover image into weChatBitmap. The share dialog opens
 * from the right-hand icon or when the page navigates to one fixed forward URL, and its grid
 * listeners pass the stored fields to ShareUtils. Font changes reload the page with a URL built by
 * ChangeFontPopupWindow, and MyOnFontSizeChangeCallBack tracks one popup session to decide on a
 * final reload when the popup closes.
 */
package com.solvanor.android.ui.healthinfor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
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
import com.drarazo.R;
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
import com.solvanor.android.view.CustomTbsWebView;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.ShareUtils;
import com.quararex.tools.utils.User;
import com.tencent.smtt.sdk.WebView;

/**
 * Most fields are filled from the launching intent in init and later overwritten by page data in
 * loadFinish, so share and title values can change after the page finishes loading.
 */
public class InformationDetailsActivity extends BaseActivity{

    private static final String TAG = InformationDetailsActivity.class.getSimpleName();
    private Context context;
    private String requestUrl;
    private String activityTitle;
    /**
     * Read from the "fromWhere" extra in init and onNewIntent; the FROM_* constants below are the
     * values defined for it.
     */
    private int fromWhere;
    /**
     * Font size last applied through onChangeFontSize during the current popup session; -1 means
     * no size has been applied yet, and onPopupDismiss resets it to -1.
     */
    private int changeFontSize = -1;
    /**
     * Set once the reader has changed the size at least once in the current popup session; cleared
     * in onPopupDismiss.
     */
    private boolean isChangeFontSize = false;
    /**
     * Set when the popup reports a saved size; a saved session skips the reload in onPopupDismiss.
     */
    private boolean isSaveFontSize = false;

    /**
     * Callers put one of these four values in the "fromWhere" extra.
     */
    public static final int FROM_HEALTH_HOME = 1;
    public static final int FROM_COLLECTION = 2;
    public static final int FROM_IM = 3;
    public static final int FROM_NOTIFICATION = 4;

    @ViewInject(R.id.info_title)private TextView title;
    @ViewInject(R.id.wv_detail)private CustomTbsWebView wvDetail;
    private ChangeFontPopupWindow changeFontPopupWindow;
    private JsAndroidInterface jsAndroidInterface;
    /**
     * Taken from the "index" extra; it defaults to 0 when the extra is absent, because
     * Bundle.getInt returns 0 for a missing key.
     */
    private int selectIndex = 0;

    @ViewInject(R.id.rl_no_network) private RelativeLayout rlNoNetwork;
    @ViewInject(R.id.tv_reconnect)private TextView tvReconnect;
    @ViewInject(R.id.mFrameLayout) private FrameLayout mFrameLayout;

    @ViewInject(R.id.rl_loading) private RelativeLayout rl_loading;
    @ViewInject(R.id.iv_loading)private ImageView iv_loading;//imageview

    @ViewInject(R.id.rl_right_icon)private RelativeLayout rlrightIcon;

    /**
     * Built by setSrcFrameAnim and used as the background of iv_loading. It is started in init and
     * stopped only by the page's hideLoading callback.
     */
    private AnimationDrawable animationDrawable;
    private MyOnFontSizeChangeCallBack callBack;

    /**
     * When this equals "downloadTable", showSharedDialog switches to the two-item layout; any
     * other value, including null, gives the three-item layout.
     */
    private String shareType;

    //图片URL
    private String inforImgUrl;
    //简介Abstract
    private String inforAbstract;
    //标题Title
    private String inforTitle;
    //转发URL
    private String inforForwardUrl;

    //分享item的图标 微信朋友圈 微信好友 QQ
    private int[] drawableList = new int[]{com.quararex.tools.R.drawable.share_wechat_icon,com.quararex.tools.R.drawable.share_wechat_icon,
            com.quararex.tools.R.drawable.share_qq_icon};

    /**
     * Holds the last cover bitmap delivered by Glide in loadShareImg. It stays null until a load
     * completes and is handed to both WeChat share paths.
     */
    private Bitmap weChatBitmap = null;

    /**true代表分享Dialog显示标题 默认是显示的*/
    private boolean showShare = true;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        ViewUtils.inject(this);
        // Build.VERSION.SDK is a string, so it is parsed before the comparison; on API 11 and
        // above the window is marked hardware accelerated, and any exception from the parse is
        // ignored so that startup continues.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try{if(Integer.parseInt(Build.VERSION.SDK)>=11)getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);}catch(Exception e){}
        context = this;
        // context must be assigned before init, because the dialog, adapter and share helpers
        // created later use it.
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void init() {
        setSrcFrameAnim();
        // The animation keeps running until the page calls hideLoading; nothing else in the shown
        // code stops it.
        if(animationDrawable != null && !animationDrawable.isRunning())
            animationDrawable.start();

        // The share icon stays hidden until the page reports its data in loadFinish or calls
        // showShare.
        rlrightIcon.setVisibility(View.GONE);

        // With no extras, requestUrl stays null, the URL check below only logs, and the page is
        // never loaded.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requestUrl = bundle.getString("url");
            //解析URL
            requestUrl = StringUtils.paserWebUrl(requestUrl);

            // The intent title becomes the first share title; loadFinish replaces it when the page
            // sends a non-empty title.
            activityTitle = bundle.getString("title");
            //当进入头条详情时，初始化图片、简介、标题等，进入分享转发时使用--用于填充分享dialog
            inforAbstract = bundle.getString("summary");
            // inforTitle starts as the intent title; loadFinish replaces it when the page sends a
            // non-empty title.
            inforTitle = activityTitle;
            inforImgUrl = bundle.getString("inforImgUrl");

            fromWhere = bundle.getInt("fromWhere");
            selectIndex = bundle.getInt("index");
            shareType = bundle.getString("shareType");
        }
        // If no title extra was given, the header starts empty, which later lets the page's label
        // fill it in loadFinish.
        title.setText(inforTitle);
        callBack = new MyOnFontSizeChangeCallBack();
        // The popup is created up front; onPopupDismiss later nulls it, and the grid listeners
        // create a new one when needed.
        changeFontPopupWindow = new ChangeFontPopupWindow(this,callBack);

        // MyWebViewCallBack intercepts navigation so that the forward page opens the share dialog
        // instead.
        wvDetail.setWebViewCallBack(new MyWebViewCallBack());
        wvDetail.setJsLoadCallBack(new CustomTbsWebView.JsLoadDataCallBack() {
            /*
            * 加载数据完成
            * */
            @Override
            public void loadFinish(String jsonString) {
                LogUtils.e(TAG,"loadFinish");
                Gson gson = new Gson();
                // The JSON keys are expected to match the JsReceiveEntity field names. Gson
                // returns null for an empty string, and the null check below then skips the whole
                // update.
                JsReceiveEntity jsReceiveEntity = gson.fromJson(jsonString,JsReceiveEntity.class);
                if(jsReceiveEntity != null) {
                    // Each share field is replaced only by a non-empty value, so values from the
                    // intent survive when the page leaves a field empty.
                    if(!TextUtils.isEmpty(jsReceiveEntity.getCoverImg()))
                        inforImgUrl = jsReceiveEntity.getCoverImg();
                    if(!TextUtils.isEmpty(jsReceiveEntity.getSummary()))
                        inforAbstract = jsReceiveEntity.getSummary();
                    if(!TextUtils.isEmpty(jsReceiveEntity.getTitle()))
                        inforTitle = jsReceiveEntity.getTitle();
                    // The page's label is used only when the header is still empty. For example, a
                    // header already set from the intent title keeps that title.
                    if(!TextUtils.isEmpty(jsReceiveEntity.getLabel()) && TextUtils.isEmpty(InformationDetailsActivity.this.title.getText()))
                        InformationDetailsActivity.this.title.setText(jsReceiveEntity.getLabel());

                    // The share type is stored on the User singleton, not in this activity's
                    // shareType field, which only the intent sets.
                    User.getInstance().setShareType(jsReceiveEntity.getShareType());

                    // Any successful parse reveals the share icon, even if every field was empty.
                    rlrightIcon.setVisibility(View.VISIBLE);

                    // The bitmap download is posted to the UI thread because this callback can
                    // arrive from the page's script bridge.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadShareImg();
                        }
                    });
                }
            }

            /*
            * 隐藏右上角的分享图标
            * */
            @Override
            public void hideShare() {
                LogUtils.e(TAG,"hideShare");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(rlrightIcon != null) {
                            rlrightIcon.setVisibility(View.GONE);
                        }
                    }
                });
            }

            /*
            * 显示右上角的分享图标
            * */
            @Override
            public void showShare() {
                LogUtils.e(TAG,"showShare");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(rlrightIcon != null) {
                            rlrightIcon.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            /*
            * 设置页面title
            * */
            @Override
            public void setTitle(final String strtitle) {
                LogUtils.e(TAG,"strtitle" + ":" + strtitle);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(title != null) {
                            // Titles of six or more characters are cut to their first five plus an
                            // ellipsis. For example, "HealthNews" (10 characters) becomes
                            // "Healt……", while a five-character title is shown whole.
                            if (!TextUtils.isEmpty(strtitle) && strtitle.length() >= 6) {
                                title.setText(strtitle.substring(0, 5) + "……");
                            } else {
                                title.setText(strtitle);
                            }
                        }
                    }
                });
            }

            /*
            * 隐藏loading
            * */
            @Override
            public void hideLoading() {
                // Stops the looping animation and hides the overlay; this is the only place where
                // the loading view is dismissed.
                if(animationDrawable != null && animationDrawable.isRunning())
                    animationDrawable.stop();
                rl_loading.setVisibility(View.GONE);
            }
        });
        // An empty URL leaves the web view in its layout state and only logs. A non-empty URL
        // hides the no-network panel first, so that the page is visible.
        if(!com.quararex.tools.utils.StringUtils.isEmpty(requestUrl)) {
            String tempUrl = requestUrl;
            rlNoNetwork.setVisibility(View.GONE);
            wvDetail.setVisibility(View.VISIBLE);
            wvDetail.loadUrl(tempUrl);
        } else {
            LogUtils.e(TAG,"===url为空===>");
        }
    }

    /*下载分享图片*/
    private void loadShareImg() {
        // Uses the application context so the request is tied to the application's context rather
        // than this activity. The image is requested at a 220×220 target size.
        Glide.with(this.getApplicationContext())
                .asBitmap()
                .load(inforImgUrl).
                into(new SimpleTarget<Bitmap>(220,220) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load only calls the default handler; weChatBitmap keeps its
                        // previous value, which is null if no earlier load succeeded.
                        super.onLoadFailed(errorDrawable);
                    }
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The delivered bitmap is passed to Bitmap.createBitmap, and the result is
                        // kept as weChatBitmap.
                        weChatBitmap = Bitmap.createBitmap(resource);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's lifecycle to the web view, so page activity resumes along with
        // the screen.
        wvDetail.onResume();
        AllMethods.onResumeView(TAG,this,false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the URL, fromWhere and index are read again. The title and share fields keep their
        // values from the previous page until the new page's loadFinish replaces them.
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            requestUrl = bundle.getString("url");
            //解析URL
            requestUrl = StringUtils.paserWebUrl(requestUrl);
            fromWhere = bundle.getInt("fromWhere");
            selectIndex = bundle.getInt("index");
        }
        // Without extras, this reloads the previous requestUrl.
        wvDetail.loadUrl(requestUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the web view together with the activity; onResume forwards the matching resume.
        wvDetail.onPause();
        AllMethods.onPauseView(TAG,this,false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     *  添加物理按键监听，点击返回后加载上一页的url*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks the web view's own page list through popLastPageUrl rather
        // than its native history. When that list gives no URL, or the web view cannot go back,
        // the default handling runs.
        if (wvDetail.canGoBack()&&event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
            String backUrl = wvDetail.popLastPageUrl();
            LogUtils.e(TAG,"================>"+backUrl);

            // Returning true consumes the key, so the activity stays open while the earlier page
            // loads.
            if(!com.quararex.tools.utils.StringUtils.isEmpty(backUrl)) {
                wvDetail.loadUrl(backUrl);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used by the on-screen back button. It relies on the web view's native history and finishes
     * the activity once there is nothing to go back to.
     */
    private void goBack() {
        if(wvDetail.canGoBack()){
            wvDetail.goBack();
        }else {
            finish();
        }
    }

    /**
     * Builds a bottom-anchored, full-width share dialog. Empty arguments fall back in this order:
     * forward URL to requestUrl, image to a fixed default picture, title to a fixed headline, and
     * content to "".
     */
    private void showSharedDialog(final String inforForwardUrl, final String imageUrl, final String title,
                                  final String content,boolean showWithShared) {
        String tempForwardUrl = inforForwardUrl;
        if (com.quararex.tools.utils.StringUtils.isEmpty(tempForwardUrl)) {
            tempForwardUrl = requestUrl;
        }

        String tempImageUrl = imageUrl;
        if (com.quararex.tools.utils.StringUtils.isEmpty(tempImageUrl)) {
            tempImageUrl = "http://e.hiphotos.baidu.com/image/pic/item/b21bb051f8198618327125a143ed2e738bd4e6e5.jpg";
        }

        String tempTitle = title;
        if (com.quararex.tools.utils.StringUtils.isEmpty(tempTitle)) {
            tempTitle = "热点资讯";
        }

        String tempContent = content;
        if (com.quararex.tools.utils.StringUtils.isEmpty(tempContent)) {
            tempContent = "";
        }
        // Removing the decor padding and using MATCH_PARENT width lets the dialog span the whole
        // screen width at the bottom.
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_information_shared_dialog,null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置Dialog的宽度铺满
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置Dialog的高度
        window.setAttributes(lp);
        dialog.setContentView(dialogView);

        TextView title_shared_dialog = (TextView) dialogView.findViewById(R.id.title_shared_dialog);
        GridView gv_shared_list = (GridView) dialogView.findViewById(R.id.gv_shared_list);
        TextView tv_cancel = (TextView) dialogView.findViewById(com.quararex.health.R.id.tv_cancel);

        // Only the forward-URL path can show the dialog title; rightIconClick always passes false.
        if (showWithShared) {
            title_shared_dialog.setVisibility(View.VISIBLE);
        } else {
            title_shared_dialog.setVisibility(View.GONE);
        }
        String[] itemList;
        // The download-table mode forces the title visible even when showWithShared is false. It
        // also hides the cancel button, so this layout shows no cancel control.
        if ("downloadTable".equals(shareType)) {
            title_shared_dialog.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
            title_shared_dialog.setText("分享给好友协助下载");
            title_shared_dialog.setTextColor(getResources().getColor(com.quararex.tools.R.color.orange));
            title_shared_dialog.setGravity(Gravity.CENTER);
            // Two columns match the two labels below, and the icon array is replaced so that it
            // also has two entries.
            gv_shared_list.setNumColumns(2);
            itemList = new String[]{"微信好友", "QQ好友"};
            // This overwrites the drawableList field, so the adapter receives two icons in the
            // same order as the two labels.
            drawableList = new int[]{com.quararex.tools.R.drawable.share_wechat_icon,com.quararex.tools.R.drawable.share_qq_icon};
            gv_shared_list.setOnItemClickListener(new MyOnItemClickListener2(dialog,tempForwardUrl,tempImageUrl,tempTitle,tempContent));
        } else {
            // Three items in this order: WeChat moments, WeChat friends, QQ. MyOnItemClickListener
            // maps positions 0 to 2 to these channels.
            itemList = new String[]{"微信朋友圈", "微信好友", "QQ好友"};
            gv_shared_list.setOnItemClickListener(new MyOnItemClickListener(dialog,tempForwardUrl,tempImageUrl,tempTitle,tempContent));
        }

        // Labels and icons are read by position, so the icon array must have at least as many
        // entries as the label array.
        GridViewAdapter adapter = new GridViewAdapter(itemList, drawableList);
        gv_shared_list.setAdapter(adapter);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no share channel is recorded.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });

        dialog.show();
    }

    /*重新加载detail页面*/
    @OnClick(R.id.tv_reconnect)public void reconnect(View view) {
        // When the network check fails, nothing changes and the no-network panel stays as it is.
        if (NetUtils.checkNetState(this)) {
            rlNoNetwork.setVisibility(View.GONE);
            wvDetail.setVisibility(View.VISIBLE);
            // The script object is registered as "jsObj" before each reload, so the reloaded page
            // can reach it under that name.
            wvDetail.addJavascriptInterface(jsAndroidInterface, "jsObj");
            wvDetail.loadUrl(requestUrl);
        }
    }

    @OnClick(R.id.rl_right_icon)public void rightIconClick(View view) {
        // Uses whatever share fields loadFinish last stored, and keeps the dialog title hidden.
        showSharedDialog(inforForwardUrl, inforImgUrl, inforTitle, inforAbstract, false);
    }

    /*详情页返回按键*/
    @OnClick(R.id.tv_back)public void black(View view) {
        /*  关闭当前键盘 */
        closeInput();
        // The keyboard is closed first, so it does not stay open over the previous page or after
        // the activity finishes.
        goBack();
    }

    @Override
    protected void onDestroy() {
        // The web view is released and its reference cleared before super.onDestroy; the reference
        // is not set again afterwards.
        wvDetail.releaseWebView();
        wvDetail = null;
        super.onDestroy();
    }

    private void closeInput() {
        // Uses the focused view's window token; with no focused view there is no token to use, so
        // nothing is done.
        if(getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /*设置加载中动画*/
    private void setSrcFrameAnim() {
        // Eight frames at 150 ms each give one loop every 1.2 seconds; with oneShot false, the
        // animation repeats until stopped.
        animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.webloading1), 150);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.webloading2), 150);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.webloading3), 150);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.webloading4), 150);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.webloading5), 150);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.webloading6), 150);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.webloading7), 150);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.webloading8), 150);
        //设置循环播放
        animationDrawable.setOneShot(false);
        //添加AnimationDrawable给ImageView
        iv_loading.setBackground(animationDrawable);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait removes fullscreen and forces the status bar back; landscape does the reverse.
        // Each branch clears the opposite flag first, so the two flags are never both set.
        switch (newConfig.orientation) {
            // 如果是竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                //不全屏显示
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            // 如果是横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                //全屏显示
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * js回传的资讯数据
     * */
    public class JsReceiveEntity {
        /**
         * Gson fills these fields from the page's JSON by matching names: coverImg, summary,
         * title, shareType and label.
         */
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
     * Tracks one popup session through isChangeFontSize, isSaveFontSize and changeFontSize;
     * onPopupDismiss reads them and then resets them.
     */
    private class MyOnFontSizeChangeCallBack implements ChangeFontPopupWindow.OnFontSizeChangeCallBack {
        @Override
        public void onSaveFontSize(int fontSize) {
            // Marks the session as saved, which stops the extra reload when the popup closes.
            isSaveFontSize = true;
        }

        @Override
        public void onChangeFontSize(int fontSize) {
            // Each live change reloads the page at once through a URL built for that size and
            // remembers the size as the last one applied.
            isChangeFontSize = true;
            changeFontSize = fontSize;
            // The size URL is always built from requestUrl, so sizes do not stack on one another.
            // An empty result leaves the current page as it is.
            String tempUrl = changeFontPopupWindow.getUrlByFontSize(requestUrl,fontSize);
            if(!com.quararex.tools.utils.StringUtils.isEmpty(tempUrl)) {
                rlNoNetwork.setVisibility(View.GONE);
                wvDetail.setVisibility(View.VISIBLE);
                wvDetail.addJavascriptInterface(jsAndroidInterface, "jsObj");
                wvDetail.loadUrl(tempUrl);
            }
        }

        @Override
        public void onPopupDismiss() {
            //消失时，最后的字号和onChangeFontSize回调的字号不一致、未保存且改变过字号时重新加载
            int fontSize = changeFontPopupWindow.getFontSizeToSp();
            // Reloads only if the size was changed, not saved, and the popup's final size differs
            // from the last one applied. For example, if 18 was applied and getFontSizeToSp now
            // reports 16, the page reloads at 16; if it reports 18, nothing is reloaded.
            if(changeFontSize != fontSize && !isSaveFontSize && isChangeFontSize) {
                String tempUrl = changeFontPopupWindow.getUrlByFontSize(requestUrl,fontSize);
                if(!com.quararex.tools.utils.StringUtils.isEmpty(tempUrl)) {
                    rlNoNetwork.setVisibility(View.GONE);
                    wvDetail.setVisibility(View.VISIBLE);
                    wvDetail.addJavascriptInterface(jsAndroidInterface, "jsObj");
                    wvDetail.loadUrl(tempUrl);
                }
            }

            // Session state is reset, and the popup and callback references are dropped; the grid
            // listeners create new ones on the next font request.
            changeFontSize = -1;
            isChangeFontSize = false;
            isSaveFontSize = false;
            changeFontPopupWindow = null;
            callBack = null;
        }
    }

    /*WebView回调，请求转发页面时弹出分享Dialog*/
    private class MyWebViewCallBack implements CustomTbsWebView.WebViewCallBack {
        /**
         * Load-finish, error, no-network and load-URL notifications are received but not acted on
         * here.
         */
        @Override
        public void onWebViewLoadFinish(WebView view) {

        }

        @Override
        public void onWebViewLoadError(WebView view) {

        }

        @Override
        public boolean onWebViewShouldOverrideUrl(WebView view, String url) {
            // Returns true only for one fixed forward-page address, after opening the share dialog
            // with the dialog title shown according to showShare. Every other URL returns false.
            boolean isDoNext = false;
            if("http://www.app.example/infor/forward.html".equals(url)) {
                showSharedDialog(inforForwardUrl,inforImgUrl,inforTitle,inforAbstract, showShare);
                isDoNext = true;
            }
            return isDoNext;
        }

        @Override
        public void onNotNetwork(WebView view) {

        }

        @Override
        public void onLoadUrl(WebView view) {

        }
    }
    //分享界面item
    private class GridViewAdapter extends BaseAdapter {

        /**
         * Parallel arrays: the label at each position is drawn above the icon at the same index.
         */
        private String[] itemList;
        private  int[] drawableList;

        public GridViewAdapter(String[] itemList, int[] drawableList) {
            this.itemList = itemList;
            this.drawableList = drawableList;
        }

        @Override
        public int getCount() {
            // A null label array gives an empty grid.
            return itemList == null ? 0 : itemList.length;
        }

        @Override
        public Object getItem(int position) {
            // Items are not exposed through getItem or getItemId; the click listeners work from
            // the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            // Each cell is a bare TextView. The ViewHolder is stored as its tag, so recycled cells
            // skip the cast and lookup.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView= new TextView(context);
                holder.tv= (TextView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every property is set again on each bind, because a recycled cell may still carry
            // another position's text and icon.
            holder.tv.setText(itemList[position]);
            holder.tv.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.tv.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 10));
            holder.tv.setTextColor(getResources().getColor(com.quararex.health.R.color.t_black));
            holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                    getDimension(com.quararex.health.R.dimen.t_text_size_18));
            // The bounds must be set before setCompoundDrawables, which draws at the drawable's
            // bounds; here they are the icon's minimum size.
            Drawable drawable = getResources().getDrawable(drawableList[position]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv.setCompoundDrawables(null,drawable,null,null);
            return convertView;
        }
    }


    private class ViewHolder {
        TextView tv;
    }

    /** 内部类点击事件listener */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener{
        /**
         * Values are captured when the dialog is built, so later changes to the activity's share
         * fields do not affect a dialog that is already open.
         */
        private Dialog dialog;
        private String inforForwardUrl;
        private String imageUrl;
        private String title;
        private String content;

        public MyOnItemClickListener(Dialog dialog,final String inforForwardUrl, final String imageUrl,
                                     final String title, final String content) {
            // The share link gets "&comeFrom=share" added. For example, "a.html?id=7" becomes
            // "a.html?id=7&comeFrom=share"; the suffix starts with "&", so the link is expected to
            // already contain a query string.
            this.dialog = dialog;
            //加特殊标识：判断是否是从分享转发进来的
            this.inforForwardUrl = inforForwardUrl + "&comeFrom=share";
            this.imageUrl = imageUrl;
            this.title = title;
            this.content = content;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.e(TAG,"=========分享的链接是========>"+inforForwardUrl);
            // Positions follow the three-item labels: 0 is WeChat moments (shareToWechat(1)), 1 is
            // WeChat friends (shareToWechat(0)) and 2 is QQ.
            if (position == 0) {
                //微信朋友圈分享 图片已在点击前下载好，分享时指定bitmap
                ShareUtils wechatShare =new ShareUtils(context,title,content,inforForwardUrl, weChatBitmap);
                // The WeChat paths pass weChatBitmap as it is at the moment of the click, which
                // may still be null if the cover image has not loaded.
                wechatShare.shareToWechat(1);
                User.getInstance().setShareChannel("wechatMoments");//写入全局区（分享渠道）

            } else if (position == 1) {
                //微信朋友 分享
                User.getInstance().setShareChannel("wechat");//写入全局区（分享渠道）
                ShareUtils wechatShare =new ShareUtils(context,title,content,inforForwardUrl,weChatBitmap);
                wechatShare.shareToWechat(0);

            } else if (position == 2) {
                //QQ分享
                User.getInstance().setShareChannel("qq");//写入全局区（分享渠道）
                // The QQ path is given no bitmap; it receives the image URL in shareToQQ instead.
                ShareUtils wechatShare =new ShareUtils(context,title,content,inforForwardUrl);
                //设置回调
                wechatShare.setQQshareBack(new ShareUtils.QQSharecallBack() {
                    @Override
                    public void onSucess() {
                    // On a successful QQ share, this reports to the server through
                    // HttpRequestUtils.shareCallback; both the success and the failure results are
                    // ignored.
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
                // The channel is recorded on the User singleton before the share starts, in both
                // the QQ and the WeChat friends branches.
                wechatShare.shareToQQ(imageUrl);

            } else if (position == 3) {
                //设置字体

                if(changeFontPopupWindow == null) {
                    // Recreates the popup and callback after onPopupDismiss has cleared them, so
                    // that a fresh session starts with reset state.
                    callBack = new MyOnFontSizeChangeCallBack();
                    changeFontPopupWindow = new ChangeFontPopupWindow(context,callBack);
                }
                changeFontPopupWindow.showAtLocation(wvDetail);
            }

            // The dialog is dismissed after every click, including clicks whose position matches
            // none of the branches.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
    /***
     *内部类点击事件listener
     * */
    private class MyOnItemClickListener2 implements AdapterView.OnItemClickListener{
        private Dialog dialog;
        private String inforForwardUrl;
        private String imageUrl;
        private String title;
        private String content;

        public MyOnItemClickListener2(Dialog dialog,final String inforForwardUrl, final String imageUrl,
                                      final String title, final String content) {
            // Same capture as MyOnItemClickListener, including the "&comeFrom=share" suffix on the
            // forward URL.
            this.dialog = dialog;
            //加特殊标识：判断是否是从分享转发进来的
            this.inforForwardUrl = inforForwardUrl + "&comeFrom=share";
            this.imageUrl = imageUrl;
            this.title = title;
            this.content = content;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.e(TAG,"=========分享的链接是========>"+inforForwardUrl);
            // Positions follow the two-item labels: 0 is WeChat friends and 1 is QQ.
            if (position == 0) {
                //微信朋友 分享
                User.getInstance().setShareChannel("wechat");//写入全局区（分享渠道）
                ShareUtils wechatShare =new ShareUtils(context,title,content,inforForwardUrl,weChatBitmap);
                wechatShare.shareToWechat(0);
            } else if (position == 1) {
                //QQ分享
                User.getInstance().setShareChannel("qq");//写入全局区（分享渠道）
                // Same QQ flow as the three-item listener: the channel is recorded, a success
                // callback is set, and the share is sent with the image URL.
                ShareUtils wechatShare =new ShareUtils(context,title,content,inforForwardUrl);
                //设置回调
                wechatShare.setQQshareBack(new ShareUtils.QQSharecallBack() {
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
                wechatShare.shareToQQ(imageUrl);

            } else if (position == 3) {
                //设置字体
                if(changeFontPopupWindow == null) {
                    callBack = new MyOnFontSizeChangeCallBack();
                    changeFontPopupWindow = new ChangeFontPopupWindow(context,callBack);
                }
                changeFontPopupWindow.showAtLocation(wvDetail);
            }

            // The share dialog is dismissed after the click, as in the three-item listener.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
