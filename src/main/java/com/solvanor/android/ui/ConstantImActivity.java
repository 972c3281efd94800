/*
 * Runs a customer-service contact screen with three parts: a help page in a WebView, a phone row
 * that asks for confirmation and then places a call, and a button that logs into the IM kit and
 * opens a chat with a service account. The phone number is read from config once and used for the
 * row text, the dialog title and the tel: URI. The call path runs from a row click to the dialog,
 * then to getRequest, which either dials at once or asks for CALL_PHONE through EasyPermissions
 * and dials in onPermissionsGranted. The IM path runs through constantIMServer, showProgressDialog
 * and initIM, whose login callback opens the chat. onResume logs the IM session out whenever a
 * login service exists.
 */
package com.solvanor.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.TouristModeUtils;
import com.solvanor.android.view.LLWProtocolActivity;
import com.quararex.tools.dialog.HttpDefaultWaitingDialog;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 联系客服
 */
public class ConstantImActivity extends BaseActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks {
    @ViewInject(R.id.rl_contanct_phone)
    private RelativeLayout rl_contanct_phone;
    @ViewInject(R.id.webview)
    private WebView webview;
    @ViewInject(com.quararex.health.R.id.title)
    private CustomActionBar title;
    private TextView tv_dialog_confirm;//对话框确认按钮
    private TextView tv_dialog_cancel;//对话框取消按钮
    private TextView tv_dialog_title;
    /**
     * Built once in initDialog and reused by every show and dismiss in onClick and onPause.
     */
    private Dialog dialog;
    /**
     * Created lazily by showProgressDialog and dismissed by both login callbacks in initIM.
     */
    private Dialog progressDialog;
    private int screenWidth;
    private final int SDK_PERMISSION_REQUEST=127;
    private String permissionInfo;
    private static final String TAG=ConstantImActivity.class.getSimpleName();

    /**
     * Read once when the activity is constructed, so config changes after that are not seen on
     * this screen.
     */
    private String phoneNumber= ConfigEntity.getInstance().getParamValue("kefu.phone");

    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    /**
     * Reassigned on every initIM call; sendMessage uses whichever kit the latest login created.
     */
    YWIMKit mIMKit;
    /**
     * Stays null until the first IM attempt, so onResume skips the logout on a plain first visit.
     */
    IYWLoginService loginService;
    private String serviceLlh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constant_im);
        // Injection must come before the listener and setText calls below, which would otherwise
        // dereference null fields.
        ViewUtils.inject(this);
        rl_contanct_phone.setOnClickListener(this);
        tv_phone.setText(phoneNumber);
        initWebView();
        initDialog();
    }

    private void initWebView() {

        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        // setParameter also starts loading the help page, besides applying the settings.
        setParameter(webview, "http://www.helpdesk.example/help/lxkf.html");
        // Each navigation is intercepted: the help page itself reloads in place, and any other
        // link opens in LLWProtocolActivity under the title "帮助". Returning true in both branches
        // keeps the WebView from navigating on its own.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.equalsIgnoreCase("http://www.helpdesk.example/help/lxkf.html")) {
                    Bundle b = new Bundle();
                    b.putString("url", url);
                    b.putString("title", "帮助");
                    switchActivity(LLWProtocolActivity.class, b);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * Request code passed to EasyPermissions in getRequest and checked again in
     * onPermissionsGranted.
     */
    public final int CALL_OK=121;

    @OnClick(R.id.tv_dialog_im_service)
    public void constantIMServer(View view){
        // The progress dialog and IM login start only when goBackLoginActivity returns false.
        if(!TouristModeUtils.getInstance().goBackLoginActivity(this,MainActivity.currentPage)){
            showProgressDialog();
            initIM();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the chat screen that sendMessage
        // opens, so that session ends once the user comes back here.
        if(loginService!=null){
            loginService.logout(new IWxCallback(){
                        @Override
                        public void onSuccess(Object... arg0) {
                            LogUtils.e(TAG,"退出IM成功");
                        }

                        @Override
                        public void onProgress(int arg0) {

                        }

                        @Override
                        public void onError(int arg0, String arg1) {
                            LogUtils.e(TAG,arg1);
                        }

                    }

            );
        }
    }

    /**
     * Casting to LinearLayout.LayoutParams requires the WebView's parent to be a LinearLayout, or
     * this throws ClassCastException.
     */
    public void setParameter ( WebView v ,String url) {
        v.getSettings().setJavaScriptEnabled(true);
        v.getSettings().setPluginState(WebSettings.PluginState.ON);
        v.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置 缓存模式
        v.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 DOM storage API 功能
        v.getSettings().setDomStorageEnabled(true);
        //开启 database storage API 功能
        v.getSettings().setDatabaseEnabled(true);
        //开启 Application Caches 功能
        v.getSettings().setAppCacheEnabled(true);
        v.getSettings().setUseWideViewPort(true);
        v.getSettings().setLoadWithOverviewMode(true);
        v.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        v.getSettings().setSaveFormData(true);
        v.getSettings().setGeolocationEnabled(true);
        // An initial scale of 100 means the page starts at 100% zoom.
        v.setInitialScale(100);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        v.setLayoutParams(params);
        v.loadUrl(url);
        v.setVerticalScrollBarEnabled(false);
        v.setVerticalScrollbarOverlay(false);
        v.setHorizontalScrollBarEnabled(false);
        v.setHorizontalScrollbarOverlay(false);
    }

    private void initDialog(){
        LinearLayout.LayoutParams lp;
        View centerView;
        LayoutInflater inflater;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        dialog = new Dialog(this, com.quararex.tools.R.style.sns_dialog);//instantiate the dialog with the custom Theme
        inflater = LayoutInflater.from(this);
        centerView = inflater.inflate(com.quararex.tools.R.layout.sns_dialog_act_exit, new LinearLayout(this));
        // The dialog is three quarters of the screen width; a 1080-pixel-wide screen gives
        // 1080*3/4 = 810 pixels, with height wrapping the content.
        lp = new LinearLayout.LayoutParams(screenWidth*3/4, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_dialog_confirm = ((TextView) centerView.findViewById(com.quararex.tools.R.id.tv_dialog_confirm));
        tv_dialog_confirm.setText("呼叫");
        tv_dialog_confirm.setOnClickListener(this);
        tv_dialog_cancel = (TextView) centerView.findViewById(com.quararex.tools.R.id.tv_dialog_cancel);
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_title = ((TextView) centerView.findViewById(com.quararex.health.R.id.tv_dialog_title));
        tv_dialog_title.setText(phoneNumber);

        dialog.setContentView(centerView,lp);
        // Tapping outside dismisses the dialog, just as the cancel button does.
        dialog.setCanceledOnTouchOutside(true);
    }
    @Override
    public void onClick(View view) {
        // One listener serves the phone row and both dialog buttons, dispatched by view id.
        switch (view.getId()){
            case R.id.rl_contanct_phone:
                if(!dialog.isShowing()){
                    dialog.show();
                }
                break;
            case com.quararex.tools.R.id.tv_dialog_cancel:
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                break;
            case com.quararex.tools.R.id.tv_dialog_confirm:
                // Confirm leaves the dialog open; onPause dismisses it once the call screen covers
                // this activity.
                getRequest();
                break;
            default:
                break;
        }
    }

    /**
     * With CALL_PHONE already granted, it dials at once. Otherwise it requests the permission with
     * CALL_OK, and the result comes back through onRequestPermissionsResult to
     * onPermissionsGranted or onPermissionsDenied.
     */
    private void getRequest() {
        String[] perms = {android.Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent =new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
            startActivity(intent);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取电话权限", CALL_OK, perms);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the CALL_OK request leads to a call; a grant for any other code does nothing here.
        if(requestCode==CALL_OK){
            Intent intent =new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
            startActivity(intent);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The denial toast is shown whatever the request code.
        showLongToast("获取拨打电话权限失败");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the confirmation dialog from still showing when the user comes
        // back from a call.
        if (dialog.isShowing()){
            dialog.dismiss();
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initIM() {
        // The current user's id serves both as the IM kit instance id and as the login user id.
        String userid=User.getInstance().getCurrentllh();
        mIMKit= YWAPI.getIMKitInstance(userid, "YOUR_APP_KEY");
        LogUtils.e("TAG", User.getInstance().getAccount());
        String password = "YOUR_IM_PASSWORD";
        loginService=mIMKit.getLoginService();
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);
        // Login is asynchronous; both outcomes dismiss the progress dialog, and a failure asks the
        // user to tap again.
        loginService.login(loginParam, new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {
                LogUtils.e(TAG,"IM登陆成功");
                // The chat screen is launched before the spinner is dismissed.
                sendMessage();
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int arg0, String errorString) {
                ToastUtil.showLongToast(ConstantImActivity.this,"客服启动失败，请重新点击");
                LogUtils.e(TAG,"登陆失败："+errorString);
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            }

        });




    }

    private void sendMessage() {

        EServiceContact contact = new EServiceContact("support_account", 0);

        // The kit turns the service contact into an intent for its own chat screen.
        Intent intent = mIMKit.getChattingActivityIntent(contact);
        startActivity(intent);

    }
    /**
     * Creates the waiting dialog on first use and shows it only if it is hidden. Any exception is
     * printed and swallowed, so the IM login in constantIMServer still goes ahead without a
     * spinner.
     */
    public void showProgressDialog() {
        try {
            if (progressDialog == null) {
                progressDialog = new HttpDefaultWaitingDialog().create(this);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
