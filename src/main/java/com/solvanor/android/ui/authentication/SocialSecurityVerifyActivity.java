/*
 * Lets the user re-enter their password before social security information is shown, and chooses
 * which screen follows. Typing updates the complete button through a LengthTextWatcher, and the
 * eye icon switches the field between masked and plain text. complete checks the input locally,
 * then sends it to verifyPassword. On success MyCallBack asks for the special area list, and
 * SpecialAreaCallBack opens a list screen when there are several entries. Otherwise, or if that
 * request fails, it opens SocialSecurityInfoActivity directly.
 */
package com.solvanor.android.ui.authentication;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.authentication.specialarea.SocialInfoListActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.LengthTextWatcher;
import com.solvanor.android.utils.StyleI;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

import java.io.Serializable;
import java.util.List;

/**
 * 验证密码
 */

public class SocialSecurityVerifyActivity extends BaseActivity implements StyleI {

    //标签
    private static final String TAG = SocialSecurityVerifyActivity.class.getSimpleName();

    @ViewInject(com.quararex.health.R.id.title)
    private CustomActionBar title;

    @ViewInject(R.id.et_password)
    private EditText et_password;

    @ViewInject(R.id.show_password)
    private ImageView show_password;

    @ViewInject(R.id.btn_complete)
    private CustomLoadButton btnComplete;

    /**
     * True while the password is masked, which matches the PasswordTransformationMethod set in
     * onCreate; iv_password_show flips it on each tap.
     */
    private boolean state = true;

    private MyCallBack callBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_verify);
        ViewUtils.inject(this);
        // Made once after injection, because it needs the title's load view; every complete tap
        // reuses this same callback.
        callBack = new MyCallBack(this, true, true, title.getLoadView());
        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        LengthTextWatcher texWathcher = new LengthTextWatcher(et_password);
        // The button's enabled state mirrors whatever flag LengthTextWatcher passes to
        // setFocusables, so it is enabled only while the watcher reports true.
        texWathcher.setListenser(new LengthTextWatcher.Callback() {
            @Override
            public void setFocusables(boolean b) {
                if (b) {
                    btnComplete.setEnabled(true);
                } else {
                    btnComplete.setEnabled(false);
                }
            }
        });
        et_password.addTextChangedListener(texWathcher);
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

    @Override
    public void updateStyle() {
        udpateTitle();
    }

    /**
     * 点击完成
     *
     * @param view
     */
    @OnClick(R.id.btn_complete)
    public void complete(View view) {
        // The checks run in order and stop at the first failure, so one toast names one problem:
        // first an empty field, then the length rule, then the character rule from CommonUtils.
        String pwd = et_password.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showShortToast(getResources().getString(R.string.please_enter_pwd));
            return;
        }
        if (!CommonUtils.checkPasswordLength(pwd)) {
            showShortToast(getResources().getString(R.string.input_psd));
            return;
        }
        if (!CommonUtils.isPassword(pwd)) {
            showShortToast(getResources().getString(R.string.input_az19_pwd));
            return;
        }
        // The application context is passed here, while the callback was built with the activity,
        // so its dialog and toast still belong to this screen.
        HttpRequestUtils.verifyPassword(getApplicationContext(), pwd, callBack);
    }


    /**
     * 密码可见不可见
     *
     * @param view
     */
    @OnClick(R.id.iv_password_show)
    public void iv_password_show(View view) {
        if (state) {
            show_password.setBackgroundResource(R.drawable.open_password_icon);
            et_password.setTransformationMethod(SingleLineTransformationMethod.getInstance());
            state = false;
        } else {
            show_password.setBackgroundResource(R.drawable.close_password_icon);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            state = true;
        }
        // Puts the cursor after the last character, so it stays at the end after the display mode
        // changes.
        et_password.setSelection(et_password.getText().toString().length());
    }

    /**
     * Handles the verifyPassword reply; any rejection shows one fixed failure toast instead of the
     * server's error text.
     */
    private class MyCallBack extends DefaultRequestCallBack {

        public MyCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView customLoadView) {
            super(context, isShowDialog, isShowToast, customLoadView);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            // The second request passes isShowDialog false and reuses the title's load view.
            SpecialAreaCallBack requestCallBack = new SpecialAreaCallBack(getApplicationContext(), false, true, title.getLoadView());
            HttpRequestUtils.getSpecialAreaList(getApplicationContext(), requestCallBack);
        }

        @Override
        protected void responseFalse(String error) {
            showLongToast(getResources().getString(R.string.pwd_verify_failure));
        }
    }

    private class SpecialAreaCallBack extends DefaultRequestCallBack {

        public SpecialAreaCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView customLoadView) {
            super(context, isShowDialog, isShowToast, customLoadView);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            Gson gson = new Gson();
            // The "data" value is turned back into JSON and parsed again, so an untyped result
            // becomes a typed list of SocUser.
            List<SocUser> list = gson.fromJson(gson.toJson(getResultByKey("data")), new TypeToken<List<SocUser>>() {
            }.getType());
            // For example, two entries go as "specialList" to SocialInfoListActivity so the user
            // can pick one, while one or zero entries skip the choice.
            if (list.size() > 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("specialList", (Serializable) list);
                switchActivityFinish(SocialInfoListActivity.class, bundle);
            } else {
                switchActivityFinish(SocialSecurityInfoActivity.class);
            }
        }

        @Override
        protected void responseFalse(String error) {
            super.responseFalse(error);
            // A failed area lookup does not block the user: after the default error handling it
            // goes to the same single-info screen used for one entry.
            switchActivityFinish(SocialSecurityInfoActivity.class);
        }
    }
}
