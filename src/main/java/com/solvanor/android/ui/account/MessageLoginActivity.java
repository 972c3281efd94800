/*
 * Runs an SMS-code login that also sets a password for the phone number passed in as the "mobile"
 * extra. The code field must hold exactly four characters and the password at least six before
 * next is enabled, while sms_btn_code sends a code through SendVerifyCodeUtils and the shared
 * TimeCountDown. Pressing next stores phone and password in fields and then chains three requests:
 * verifyCode, then setPassword on success, then a LoginCallBackBase login on success. The
 * callbacks read phone, password and the code field when their responses arrive, so those values
 * must stay set between next and the responses.
 */
package com.solvanor.android.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.Button;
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
import com.solvanor.android.utils.SendVerifyCodeUtils;
import com.solvanor.android.utils.TimeCountDown;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

public class MessageLoginActivity extends BaseActivity {
    /**
     * 顶部actionbar组件
     */
    @ViewInject(com.quararex.health.R.id.title)
    private CustomActionBar title;
    /**
     * 验证码输入布局组件
     */
    @ViewInject(R.id.sms_ed_code)
    private EditText sms_ed_code;

    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.show_password)
    private ImageView show_password;

    /**
     * True only when the code field holds exactly four characters, checked on every change.
     */
    private boolean codePass = false;
    /**
     * True when the raw length is six or more; next() later re-checks the trimmed text with
     * CommonUtils.checkPasswordLength.
     */
    private boolean passwordPass = false;
    private boolean phonePass = false;

    //获取验证码的倒数布局组件
    @ViewInject(R.id.sms_btn_code)
    private Button sms_btn_code;
    //手机号布局组件
    @ViewInject(R.id.sms_phoen_numbler)
    private TextView sms_phoen_numbler;

    @ViewInject(com.quararex.tools.R.id.next)
    private CustomLoadButton next;
    //接收输入的手机号码-数据
    private String phone;
    /**
     * Set in next() from the trimmed field and read later by both the verify callback and the
     * set-password callback.
     */
    private String password;
    //发送验证码的工具类
    private SendVerifyCodeUtils sendVerifyCodeUtils;
    /**
     * Built once in onCreate around sms_btn_code and reused by every SendVerifyCodeUtils created
     * on a click.
     */
    private TimeCountDown countDown;
    private MyCallBack callBack;
    private MyVerifyCodeCallBack verifyCodeCallBack;
    private boolean isRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_massage_login);
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Both chained callbacks share next's load view, so progress shows on the next button
        // through verification and password setting.
        verifyCodeCallBack = new MyVerifyCodeCallBack(this, true, true, next.getLoadView());
        callBack = new MyCallBack(this, true, true,
                next.getLoadView());
        // The countdown's own request callback shows toasts but no dialog.
        countDown = new TimeCountDown(
                new MyRequesCallBack(this, false, true), this,
                sms_btn_code, "0");
        //验证码输入监听
        sms_ed_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Any length other than four, including a longer paste, blocks the next button.
                if (s.length() == 4) {
                    codePass = true;
                } else {
                    codePass = false;
                }
                updateNextButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //密码输入监听
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() >= 6) {
                    passwordPass = true;
                } else {
                    passwordPass = false;
                }
                updateNextButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //获取相应的附带参数
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The phone number comes from this extra; without it the number field starts empty
                // and both buttons reject it.
                String mobile = bundle.getString("mobile");
                sms_phoen_numbler.setText(mobile);
            }
        }

    }

    /**
     * 点击登录进行网络请求-获取输入的参数信息-进行一系列的判断
     *
     * @param view
     */
    @OnClick(R.id.next)
    public void next(View view) {
        // phone and password are kept in fields because the callbacks use them after the network
        // responses arrive.
        phone = sms_phoen_numbler.getText().toString().trim();
        String code = sms_ed_code.getText().toString().trim();
        password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请填写手机号");
        } else if (TextUtils.isEmpty(code)) {
            showShortToast("请输入验证码");
        } else if (!CommonUtils.checkPasswordLength(password)) {
            showShortToast(getResources().getString(R.string.input_psd));
        } else {
            // Only verification starts here; setPassword and login follow from the callbacks.
            HttpRequestUtils.verifyCode(this, code, phone,
                    verifyCodeCallBack);
        }
    }

    /**
     * 设置密码接口回调
     */
    private class MyCallBack extends DefaultRequestCallBack {

        public MyCallBack(Context context, boolean isShowDialog,
                          boolean isShowToast, CustomLoadView view) {
            super(context, isShowDialog, isShowToast, view);
        }

        @Override
        protected void responseTrue() {
            // After the password is set, the "password"+phone entry in sp_user_info is blanked,
            // which is the key LoginCommunityManagerActivity reads for its remembered password.
            // Login then runs with the new plain password and no account field.
            super.responseTrue();
            PreferencesUtils.putString("sp_user_info", mContext, "password" + phone, "");
            LoginCallBackBase loginCallBack = new LoginCallBackBase(MessageLoginActivity.this, next, null, false, phone, password, false, "");
            loginCallBack.initeCallBack();
        }

        @Override
        protected void responseError() {
            super.responseError();
        }

        @Override
        protected void responseFalse(String code) {
            super.responseFalse(code);
        }

    }

    /**
     * 点击获取验证码执行的方法-首先获取输入的手机号-进行网络请求
     *
     * @param view
     */
    @OnClick(R.id.sms_btn_code)
    public void sms_btn_code(View view) {
        // This local phone hides the field; unlike next(), the number here must also pass
        // CommonUtils.isMobileNO.
        String phone = sms_phoen_numbler.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请填写手机号");
        } else if (!CommonUtils.isMobileNO(phone)) {
            showShortToast("手机号格式不正确");
        } else {
            sendVerifyCodeUtils = null;
            // A new sender is built for each click, while the same countdown instance is reused.
            sendVerifyCodeUtils = new SendVerifyCodeUtils(this,
                    countDown, phone);
            sendVerifyCodeUtils.send();

        }
    }

    /**
     * 仅仅获取验证码-不进行任何操作
     */
    private class MyRequesCallBack extends DefaultRequestCallBack {

        public MyRequesCallBack(Context context, boolean isShowDialog,
                                boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

    }

    /**
     * 验证验证码的回调
     */
    private class MyVerifyCodeCallBack extends DefaultRequestCallBack {

        public MyVerifyCodeCallBack(Context context, boolean isShowDialog,
                                    boolean isShowToast, CustomLoadView loadView) {
            super(context, isShowDialog, isShowToast, loadView);
        }

        public MyVerifyCodeCallBack(Context context, boolean isShowDialog,
                                    boolean isShowToast) {

            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseTrue() {

            super.responseTrue();
            // Reads the code field again when the response arrives, then requests setPassword for
            // phone, with callBack continuing on to login.
            HttpRequestUtils.setPassword(MessageLoginActivity.this, password, "0", phone, sms_ed_code.getText().toString().trim(), callBack);
        }

        @Override
        protected void responseFalse(String code) {

            super.responseFalse(code);
        }

        @Override
        protected void responseError() {

            super.responseError();
        }
    }

    private void updateNextButtonState() {
        // Phone is not part of this check; next() rejects an empty phone when it is clicked.
        if (codePass && passwordPass) {
            next.setEnabled(true);
        } else {
            next.setEnabled(false);
        }
    }

    /**
     * True while the password is masked; each click flips it together with the icon and the
     * transformation.
     */
    private boolean state = true;

    @OnClick(R.id.show_password)
    public void iv_password_show(View v) {
        if (state) {
            show_password
                    .setBackgroundResource(R.drawable.open_password_icon);
            et_password
                    .setTransformationMethod(SingleLineTransformationMethod
                            .getInstance());
            state = false;
        } else {
            show_password
                    .setBackgroundResource(R.drawable.close_password_icon);
            et_password
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
            state = true;
        }
        // Moves the cursor back to the end after the transformation change.
        et_password.setSelection(et_password.getText().toString().length());
    }
}
