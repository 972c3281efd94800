/*
 * Second step of binding: reads the number from the "phone" extra, sends a verification code when
 * the screen opens, and submits the code and a password through
 * HttpRequestUtils.thirdPartyBingMob. TimeCountDown drives tv_update_code, and both the first send
 * and the resend button go through countDown.isClickalbe before they create a new
 * SendVerifyCodeUtils. On success the callback stores the number in the User singleton and in
 * preferences, sets the static flag bingMobFinished and finishes.
 */
package com.solvanor.android.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.LengthTextWatcher;
import com.solvanor.android.utils.SendVerifyCodeUtils;
import com.solvanor.android.utils.TimeCountDown;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;

public class CheckPhoneActivity extends BaseActivity {
    private static final String TAG = CheckPhoneActivity.class.getSimpleName();
    /**
     * Static, so its value outlives this activity after finish(); it is set true only in
     * MyCallBack.responseTrue and cleared by init.
     */
    public static boolean bingMobFinished = false;

    @ViewInject(R.id.btn_next)
    private CustomLoadButton btn_next;
    @ViewInject(R.id.et_verify_code)
    private EditText et_verify_code;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.iv_password_clean)
    private ImageView iv_password_clean;
    @ViewInject(R.id.tv_update_code)
    private TextView tv_update_code;
    @ViewInject(R.id.tv_desc)
    private TextView tv_desc;
    @ViewInject(com.quararex.health.R.id.title)
    private CustomActionBar title;
    private TimeCountDown countDown;
    private SendVerifyCodeUtils sendVerifyCodeUtils;//发送验证码
    private MyCallBack callBack;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_phone_thirdpart);
        ViewUtils.inject(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AllMethods.onResumeView(TAG, this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AllMethods.onPauseView(TAG, this, false);
    }

    private void init() {
        // Reset on every creation so that a true value from an earlier completed pass does not
        // carry into this one.
        bingMobFinished = false;
        // If the "phone" extra is missing this is null, and String.format then writes the text
        // "null" into the description.
        phoneNumber = getIntent().getStringExtra("phone");
        tv_desc.setText(String.format("验证码已发送至%1$s手机", phoneNumber));

        et_password.addTextChangedListener(new LengthTextWatcher(iv_password_clean));

        // The countdown owns the resend label; its isClickalbe result decides whether a new code
        // may be sent.
        countDown = new TimeCountDown(null, this, tv_update_code, "1");
        // Uses the same guard as the resend handler, so opening the screen and tapping resend
        // follow one rule.
        if (countDown.isClickalbe()) {
            // The old code is cleared before a new one is requested, so a stale code is not
            // submitted with the new request.
            et_verify_code.setText(null);
            sendVerifyCodeUtils = null;
            // A fresh sender is built for each send, bound to the current countdown and number.
            sendVerifyCodeUtils = new SendVerifyCodeUtils(CheckPhoneActivity.this, countDown, phoneNumber);
            sendVerifyCodeUtils.send();
        }

    }

    @OnClick(R.id.iv_password_clean)
    public void password_clean(View v) {
        et_password.setText(null);
        iv_password_clean.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_next)
    public void btn_next(View view) {
        String captcha = et_verify_code.getText().toString();
        String password = et_password.getText().toString();
        // The checks run in order and stop at the first failure, so a bad captcha is reported even
        // when the password is also invalid.
        if (!CommonUtils.checkCaptchaLength(captcha)) {
            showShortToast(getResources().getString(R.string.input_captcha_four));
            return;
        }
        if (!CommonUtils.checkPasswordLength(password)) {
            showShortToast(getResources().getString(R.string.input_psd));
            return;
        }
        // A new callback is built for each submit, replacing the previous one in the field.
        callBack = new MyCallBack(this, true, true);
        HttpRequestUtils.thirdPartyBingMob(this, phoneNumber, captcha, password, callBack);
    }

    @OnClick(R.id.tv_update_code)
    public void tv_update_code(View view) {
        // The network check runs only on resend; the automatic send in init does not make it.
        if (!NetUtils.checkNetState(this)) {
            showShortToast(R.string.net_error_go_check);
            return;
        }

        if (countDown.isClickalbe()) {
            et_verify_code.setText(null);
            sendVerifyCodeUtils = null;
            sendVerifyCodeUtils = new SendVerifyCodeUtils(CheckPhoneActivity.this, countDown, phoneNumber);
            sendVerifyCodeUtils.send();
        }
    }

    private class MyCallBack extends DefaultRequestCallBack {
        public MyCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            // The verified number becomes both the account and the mobile of the in-memory User,
            // and is also saved under "account" in "sp_user_info".
            User.getInstance().setAccount(phoneNumber);
            User.getInstance().setAccount(phoneNumber);
            User.getInstance().setUserMobile(phoneNumber);
            PreferencesUtils.putString("sp_user_info", CheckPhoneActivity.this, "account", phoneNumber);
            // Set before finish() so the flag is already true once this screen closes.
            bingMobFinished = true;
            finish();
        }

        @Override
        protected void responseFalse(String resultCode) {
            super.responseFalse(resultCode);
        }
    }
}
