/*
 * Runs phone-number sign-up and then logs the new user in. The user asks for a verification code
 * through code(), which checks the mobile number and sends the code using the shared countDown
 * bound to the code label. next() checks the inputs in order and calls register. On success
 * MyRegisterCallback posts a statistics request and starts a login with the same phone and
 * password, and MyLoginCallBack then stores the returned llh and token, saves the login to
 * preferences, and replaces any running MainActivity with a fresh one.
 */
package com.solvanor.android.ui.register;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dialog.DoubleButtonDialog;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.https.okhttp.BaseCallback;
import com.solvanor.android.https.okhttp.HttpUtils;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.SendVerifyCodeUtils;
import com.solvanor.android.utils.TimeCountDown;
import com.solvanor.android.view.LLWProtocolActivity;
import com.quararex.httputils.LLWHttpUtils;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;

import java.util.Map;

public class RegisterActivity extends BaseActivity {

    /**
     * ViewUtils.inject in onCreate fills these fields, so they are null until it has run.
     */
    @ViewInject(com.quararex.health.R.id.title)
    private CustomActionBar title;
    @ViewInject(R.id.et_mobile)
    private EditText et_mobile;
    @ViewInject(R.id.tv_get_code)
    private TextView tv_get_code;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.confirm)
    private CustomLoadButton confirm;
    @ViewInject(R.id.iv_password_clean)
    private ImageView iv_password_clean;

    private String phone;
    private String password;
    private String reassword;
    private String code;
    private String nickname;
    private Context context;
    private MyMobileCallback mobileCallback;
    private MyLoginCallBack loginCallback;
    private MySetPswCallBack setPswCallBack;
    private MyRegisterCallback registerCallback;
    private SendVerifyCodeUtils sendVerifyCodeUtils;
    private TimeCountDown countDown;
    private String error_code = "-1";
    private boolean codePass = false;
    private boolean isGetCode = false;

    private static final String TAG = RegisterActivity.class.getSimpleName();
    private boolean isshowPassword = false;

    /**
     * Each request callback is created once here and reused for every request of its kind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        context = this;
        mobileCallback = new MyMobileCallback(this, true, true);
        loginCallback = new MyLoginCallBack(this,true,true);
        setPswCallBack =new MySetPswCallBack(this,true,true);
        registerCallback = new MyRegisterCallback(this,true,true);
        addTextChangedListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new countdown is built on each onStart and bound to the code label. code() and
        // MyMobileCallback pass whichever instance is current.
        countDown = new TimeCountDown(null, this, tv_get_code,"1");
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
    public void onDestroy() {
        // The null check covers an activity destroyed before onStart ever created the countdown.
        if (countDown != null) {
            countDown.setClickalbe(true);
        }
        super.onDestroy();
    }



    @OnClick(R.id.agreement_tt)
    public void agreement(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url","http://www.provider.example/agreement/appZhuCeXieYi.html");
        bundle.putString("title","示例网协议");
        switchActivity(LLWProtocolActivity.class,bundle);
    }

    @OnClick(R.id.iv_password_clean)
    public void password_clean(View v){
        if (isshowPassword) {
            isshowPassword = false;
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_password_clean.setImageDrawable(getResources().getDrawable(R.drawable.register_eye_close));
            et_password.setSelection(et_password.getText().length());
        } else {
            isshowPassword = true;
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_password_clean.setImageDrawable(getResources().getDrawable(R.drawable.register_eye));
            et_password.setSelection(et_password.getText().length());
        }
    }

    @OnClick(R.id.tv_get_code)
    public void code(View v) {
        phone = et_mobile.getText().toString().trim();
        String codeText = tv_get_code.getText().toString().trim();
        if ((codeText.equals("重新发送")) || codeText.equals(getResources().getString(R.string.get_verify_code))) {
            if (TextUtils.isEmpty(phone)) {
                showShortToast(getResources().getString(R.string.user_mobile_hint));
                return;
            }
            if (CommonUtils.isMobileNO(phone)) {
                sendVerifyCodeUtils = new SendVerifyCodeUtils(this,countDown,phone);
                sendVerifyCodeUtils.send();
            } else {
                showShortToast("手机号格式不正确");
            }
        }
    }

    @OnClick(R.id.confirm)
    public void next(View v) {
        phone = et_mobile.getText().toString().trim();
        password = et_password.getText().toString();
        code = et_code.getText().toString();
        // Only the TextWatcher on the code field enables confirm.
        if (!confirm.isEnabled()){
            return;
        }
        if (!CommonUtils.isMobileNO(phone)) {
            showShortToast(getResources().getString(R.string.input_mobile_error));
            return;
        }
        if (!CommonUtils.checkPasswordLength(password)) {
            showShortToast(getResources().getString(R.string.input_psd));
            return;
        }
        if (!CommonUtils.isPassword(password)) {
            showShortToast(getResources().getString(R.string.input_padhint));
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showShortToast("验证码不能为空");
            return;
        }
        HttpRequestUtils.register(getApplicationContext(), phone, code, password, nickname, registerCallback);
    }

    /**
     * On success this marks isGetCode and sends a verification code to the current phone using the
     * shared countdown.
     */
    private class MyMobileCallback extends DefaultRequestCallBack {

        public MyMobileCallback(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            isGetCode = true;
            sendVerifyCodeUtils = new SendVerifyCodeUtils(RegisterActivity.this,countDown,phone);
            sendVerifyCodeUtils.send();
        }

        @Override
        protected void responseFalse(String code) {
            // "162": the mobile number is already registered
            if (code.equals("162")) {
                error_code = "162";
                showLoginDialog();
            } else {
                super.responseFalse(code);
            }
            // This runs after both branches, with the flag "0" and a callback built with both
            // flags false.
            HttpRequestUtils.stcs_register(RegisterActivity.this, phone, "0", new STCS_RegisterCallback(RegisterActivity.this, false, false));
        }
    }

    /**
     * Both overrides just defer to DefaultRequestCallBack.
     */
    private class STCS_RegisterCallback extends DefaultRequestCallBack {

        public STCS_RegisterCallback(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseFalse(String code) {
            super.responseFalse(code);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
        }

    }

    /**
     * OK dismisses the dialog and goes to LoginActivity, finishing this screen. It reads et_mobile
     * again at tap time and passes the number as "mobile" only when the format is valid. Cancel
     * only dismisses the dialog.
     */
    private void showLoginDialog() {
        final DoubleButtonDialog dialog = new DoubleButtonDialog(this);
        dialog.setLayout(R.layout.dialog_with_double_button);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                String mobile = et_mobile.getText().toString().trim();
                if (CommonUtils.isMobileNO(mobile)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    switchActivityFinish(LoginActivity.class, bundle);
                } else {
                    switchActivityFinish(LoginActivity.class);
                }
            }
        });
        dialog.setCacelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private class MyRegisterCallback extends DefaultRequestCallBack {

        public MyRegisterCallback(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseFalse(String code) {
            super.responseFalse(code);

        }
        @Override
        protected void responseTrue() {
            super.responseTrue();
            // Posts a statistics request whose result is ignored. The login below starts without
            // waiting for it.
            HttpUtils.post(HttpUtils.buildRequest("http://manager.provider.example/statistics/usersNum.jspx?client=android&from=czsc",
                    null, HttpUtils.HttpMethodType.POST),
                    new BaseCallback() {
                    });

            // Logs in with the phone and password that were just registered, so a successful
            // registration leads on to MyLoginCallBack.responseTrue.
            HttpRequestUtils.login(getApplicationContext(), phone,password, "1", false, "1",DateUtils.FormatDate(), null, null, loginCallback);

        }
        @Override
        protected void responseDataMap(Map<String, Object> data) {
            super.responseDataMap(data);
            Map<String, String> stringObj2Str = StringUtils.obj2Str(data);
            User u = User.getInstance();
            u.initUser(RegisterActivity.this,stringObj2Str,getResultByKey("userSsi"));
            u.setUserNickname(nickname);
            u.setUserMobile(phone);
            u.setAccount(phone);
            u.saveUserinfo2Sp(getApplicationContext());
        }
    }


    /**
     * Logs in only when the User singleton already has a non-empty mobile, using the password last
     * read by next().
     */
    private class MySetPswCallBack extends DefaultRequestCallBack {

        public MySetPswCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            String mobile = User.getInstance().getUserMobile();
            if(!StringUtils.isEmpty(mobile)){
                HttpRequestUtils.login(getApplicationContext(),mobile,password,"1",false,"1",DateUtils.FormatDate(),null,null,loginCallback);
            }
        }

    }

    /**
     * On each edit, confirm is enabled only if the code label can be clicked at that moment. If
     * the code is typed while the label cannot be clicked, confirm stays disabled until the code
     * text changes again.
     */
    private void addTextChangedListener() {
        et_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tv_get_code.isClickable()){
                    confirm.setEnabled(true);
                    codePass = true;
                }else {
                    codePass = false;
                    confirm.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }




    private class MyLoginCallBack extends DefaultRequestCallBack {

        public MyLoginCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            // Reads llh and token from the nested respData map inside the data result.
            Map<String, Object> object = (Map<String, Object>) getResultByKey("data");
            Map<String, String> respdata = (Map<String, String>) object.get("respData");

            String llh = respdata.get("llh");
            String token = respdata.get("token");
            User.getInstance().setCurrentllh(llh);
            User.getInstance().setAccount(phone);
            User.getInstance().setCurrentToken(token);
            LLWHttpUtils.areaUrlIP = "";

            User.getInstance().setTouristmode(false);
            // saveLogin2Sp reads the account from the User's mobile, which responseDataMap sets
            // during registration.
            saveLogin2Sp();
            User.getInstance().signIn();
            // Records the value 1 in sp_user_info, keyed by the phone number itself.
            PreferencesUtils.putInt("sp_user_info", context, phone, 1);

            // Finishes any MainActivity already on the stack, so only the one started next
            // remains.
            ActivityUtils.getInstance().finishActivityForName(MainActivity.class.getName());
            switchActivityFinish(MainActivity.class);

        }
    }

    /**
     * The password key has the account appended, so for account "abc" it is "passwordabc".
     * password_len stores the character count, for example 8 for an eight-character password.
     */
    private void saveLogin2Sp() {
        String account = User.getInstance().getUserMobile();
        PreferencesUtils.putString("sp_user_info", this, "account", account);
        PreferencesUtils.putString("sp_user_info", this, "password" + account, password);
        PreferencesUtils.putInt("sp_user_info", this, "password_len", password.length());
    }

}
