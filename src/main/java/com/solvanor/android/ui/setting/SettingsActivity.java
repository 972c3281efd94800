/*
 * Main settings screen whose rows open the unbind, account safety, about and update check screens,
 * plus two request-setting screens shown only in debuggable builds. ViewUtils.inject fills the
 * @ViewInject fields and binds the @OnClick methods, so it must run after setContentView and
 * before those fields are used. While alive, the activity is the static NetStateReceiver callback
 * and starts a pending APK update when the network returns. The exit button opens a dialog
 * offering either sign-out, which wipes local credentials and opens login, or closing the app.
 */
package com.solvanor.android.ui.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.receiver.NetStateReceiver;
import com.solvanor.android.ui.AboutWeActivity;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.SettingRequest;
import com.solvanor.android.ui.account.CheckPhoneActivity;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.ui.authentication.UnDindActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.AppManager;
import com.solvanor.android.utils.TouristModeUtils;
import com.solvanor.android.utils.UpdateApkUtils;
import com.solvanor.android.utils.UpdateManager;
import com.quararex.httputils.utils.CipherUtils;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.AppUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;

public class SettingsActivity extends BaseActivity implements
        NetStateReceiver.Callback {

    private String way;
    private static final String TAG = SettingsActivity.class.getSimpleName();
    @ViewInject(R.id.tv_update_version)
    private TextView tv_upTextView;
    private Context context;
    @ViewInject(R.id.btn_exit)
    private TextView btn_exit;
    /**
     * Shared callback for the sign-out request, built with no progress dialog and no toast, so the
     * user sees nothing whether quitting succeeds or fails.
     */
    private QuiteCallBack quiteCallBack;
    private CustomActionBar title;
    /**
     * Passed through to the update check and not changed anywhere in this class.
     */
    private Boolean needUninstall = false;

    private String mob;
    @ViewInject(R.id.setting_request)
    private LinearLayout setting_request;

    @ViewInject(R.id.setting_webView)
    private LinearLayout setting_WebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        this.context = this;
        quiteCallBack = new QuiteCallBack(this, false, false);

        tv_upTextView.setText(AppUtils.getCurrentVersionName(this));
        // A single static slot: whichever screen registered last receives network events, which is
        // why onDestroy clears it only if it still points here.
        NetStateReceiver.callback = this;

        mob = User.getInstance().getAccount();

        // Whether the app is debuggable decides if the two request-setting rows appear; release
        // builds hide both.
        if (AppUtils.isApkDebugable(SettingsActivity.this)) {
            //debug模式
            setting_request.setVisibility(View.VISIBLE);
            setting_WebView.setVisibility(View.VISIBLE);
        } else {
            //release模式
            setting_request.setVisibility(View.GONE);
            setting_WebView.setVisibility(View.GONE);
        }
        initView();
    }

    /**
     * 初始化化界面
     */
    private void initView() {
        title = (CustomActionBar) findViewById(R.id.title);
        btn_exit.setVisibility(View.VISIBLE);
    }

    /**
     * 解除身份绑定
     *
     * @param view
     */
    @OnClick(R.id.rl_unbind)
    public void UnBind(View view) {
        switchActivity(UnDindActivity.class);
    }

    @OnClick(R.id.rl_requstr)
    public void SetRequst(View view) {
        switchActivity(SettingRequest.class);
    }

    @OnClick(R.id.rl_webrequstr)
    public void SetWebRequst(View view) {
        switchActivity(SettingWebRequest.class);
    }


    /**
     * 检查Apk版本信息
     *
     * @param view
     */
    @OnClick(R.id.rl_check_update)
    public void rl_check_update(View view) {
        UpdateManager.getUpdateManager().checkAppUpdate(this, true, needUninstall, true);
    }

    @OnClick(R.id.about_we)
    public void AboutWe(View view) {
        switchActivity(AboutWeActivity.class);
    }


    /**
     * 账户安全
     *
     * @param view
     */
    @OnClick(R.id.account_safety)
    public void accountSafety(View view) {
        // The password screen opens only when goBackLoginActivity returns false, and this screen
        // is finished on the way.
        if (!TouristModeUtils.getInstance().goBackLoginActivity(this, MainActivity.currentPage)) {
            switchActivityFinish(ModifyPasswordActivity.class);
        }
    }

    @OnClick(R.id.btn_exit)
    public void exit(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = View.inflate(this, R.layout.item_exit_dialog, null);
        final Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);//点击外部可dismiss
        dialog.show();
        // The custom layout is set on the dialog's window only after show(), and the two choices
        // are then looked up from that window.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(contentView);
        TextView tvExitId = (TextView) dialogWindow.findViewById(R.id.tv_exit_id);
        TextView tvExitProgram = (TextView) dialogWindow.findViewById(R.id.tv_exit_program);
        tvExitId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                // The server is told about sign-out only when a network is available; the local
                // wipe below runs either way, so sign-out also works offline.
                if (NetUtils.checkNetState(SettingsActivity.this)) {
                    HttpRequestUtils.quit(SettingsActivity.this, quiteCallBack);
                }
                // The preference key includes the current account, read here before User is
                // cleared and signed off.
                PreferencesUtils.putString("sp_user_info", getApplicationContext(),
                        "password" + User.getInstance().getAccount(), "");  //清除本地保存的密码
                CipherUtils.resetKeyString();
                User.getInstance().clear();
                User.getInstance().signOff();
                // Login is started with fromWhere set to SETTING before the other activities are
                // finished.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("fromWhere", "SETTING");
                startActivity(intent);

                ActivityUtils.getInstance().finishAllActivity();
                AppManager.getAppManager().clearCommInfo(SettingsActivity.this);
            }
        });
        tvExitProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                // This choice runs none of the sign-out steps above; only the dialog is dismissed
                // before appExit.
                AppManager.getAppManager().appExit(SettingsActivity.this);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        AllMethods.onResumeView(TAG, this, false);
        // Resets the static flag in CheckPhoneActivity each time this screen comes to the front.
        CheckPhoneActivity.bingMobFinished = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AllMethods.onPauseView(TAG, this, false);
    }

    @Override
    protected void onDestroy() {
        // Clearing only its own registration keeps a newer screen's callback in place.
        if (NetStateReceiver.callback == this) {
            NetStateReceiver.callback = null;
        }
        super.onDestroy();
    }

    @Override
    public void netError() {
        LogUtils.e(TAG, "net error Receiver");
    }

    @Override
    public void netSuccess() {
        LogUtils.e(TAG, "net conn Receiver");
        // A returning connection resumes the APK update unless UpdateApkUtils.stopState is set.
        if (!UpdateApkUtils.stopState) {
            UpdateManager.getUpdateManager().updateApk();
        }
    }

    private class QuiteCallBack extends DefaultRequestCallBack {

        public QuiteCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        /**
         * A refused sign-out is only logged, without calling the base method, and it does not hold
         * back the local wipe, which has already run.
         */
        @Override
        protected void responseFalse(String responseMsg) {
            LogUtils.e(TAG, "退出当前账户出错！");
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            LogUtils.e(TAG, "退出当前账户成功！");
        }
    }
}
