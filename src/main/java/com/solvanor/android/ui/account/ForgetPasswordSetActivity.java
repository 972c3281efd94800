/*
 * Last step of a password reset: enables the complete button only while the new password passes
 * the length check, checks it again on click, and sends it with the "mobile" and "code" intent
 * extras through HttpRequestUtils.setPassword, passing "0" as a fixed argument. On success the
 * callback blanks the saved password entry for that mobile and opens LoginActivity with the
 * mobile, finishing this screen. An eye icon switches the field between plain and masked text.
 */
package com.solvanor.android.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

public class ForgetPasswordSetActivity extends BaseActivity {
    private static final String TAG = ForgetPasswordSetActivity.class.getSimpleName();
    @ViewInject(R.id.et_new_pwd)
    private EditText et_new_pwd;
    @ViewInject(R.id.iv_password_show)
    private ImageView iv_password_show;
    @ViewInject(R.id.btn_complete)
    private CustomLoadButton btnComplete;
    private MyCallBack callBack;
    private String mobile;
    /**
     * Starts true, so the first tap on the eye icon applies the mask and shows the password_up
     * image.
     */
    private boolean isShowPwd = true;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pwd);
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Built once and reused, with btnComplete's load view handed to DefaultRequestCallBack.
        callBack = new MyCallBack(this, true, true, btnComplete.getLoadView());
        et_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke with the full new text, so the button follows the length
                // rule as the user types or deletes.
                if (!CommonUtils.checkPasswordLength(s.toString())) {
                    btnComplete.setEnabled(false);
                } else {
                    btnComplete.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick(R.id.btn_complete)
    public void complete(View v) {
        String newPwd = et_new_pwd.getText().toString();
        // The watcher checks only length; isPassword is tested only here, so a password of valid
        // length that fails it still enables the button and gets the input_az19_pwd toast.
        if (!CommonUtils.checkPasswordLength(newPwd)) {
            showShortToast(getResources().getString(R.string.input_psd));
            return;
        }
        if (!CommonUtils.isPassword(newPwd)) {
            showShortToast(getResources().getString(R.string.input_az19_pwd));
            return;
        }
        // The extras are read at click time and kept in fields, because responseTrue uses mobile
        // after the request returns.
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        HttpRequestUtils.setPassword(this, newPwd, "0", mobile, code, callBack);
    }

    @OnClick(R.id.iv_password_show)
    public void iv_password_show(View v) {
        // Does nothing while the field is empty, so the icon and mask stay as they are.
        if (!StringUtils.isEmpty(et_new_pwd.getText().toString())) {
            if (!isShowPwd) {
                iv_password_show.setBackgroundResource(R.drawable.password_down);
                et_new_pwd.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                isShowPwd = true;
            } else {
                iv_password_show.setBackgroundResource(R.drawable.password_up);
                et_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isShowPwd = false;
            }
            // Puts the cursor back at the end of the text after the transformation changes.
            et_new_pwd.setSelection(et_new_pwd.getText().toString().length());
        }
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

    private class MyCallBack extends DefaultRequestCallBack {
        public MyCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView customLoadView) {
            super(context, isShowDialog, isShowToast, customLoadView);
        }


        @Override
        protected void responseTrue() {
            super.responseTrue();
            showLongToast(getResources().getString(R.string.modify_pwd_success));
            //remove掉旧的密码
            PreferencesUtils.putString("sp_user_info", mContext, "password" + mobile, "");
            Bundle b = new Bundle();
            b.putString("mobile", mobile);
            // LoginActivity receives the mobile under "mobile", and this screen is finished.
            switchActivityFinish(LoginActivity.class, b);
        }

        @Override
        protected void responseError() {
            super.responseError();
        }

        @Override
        protected void responseFalse(String resultCode) {
            super.responseFalse(resultCode);
        }
    }
}
