/*
 * Receives the new mobile from the new_phone extra, sends a verification code to it at once, and
 * then submits that code with the number to change the account's mobile. One TimeCountDown, bound
 * to the resend link and to getCodeCallback, is shared by the first send and by every resend
 * through SendVerifyCodeUtils. The watcher enables next only at exactly four characters. On
 * success the stored mobile and the account are both replaced by the new number and the screen
 * closes.
 */
package com.solvanor.android.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.solvanor.android.utils.SendVerifyCodeUtils;
import com.solvanor.android.utils.TimeCountDown;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

public class ModifyMobileVerifyActivity extends BaseActivity
{
    private static final String TAG = ModifyMobileVerifyActivity.class.getSimpleName();

    @ViewInject(com.quararex.health.R.id.title)
    private CustomActionBar title;
    @ViewInject(R.id.tv_update_code)
    private TextView tv_update_code;
    @ViewInject(R.id.et_verify_code)
    private EditText et_verify_code;
    @ViewInject(com.quararex.tools.R.id.next)
    private CustomLoadButton next;
    @ViewInject(R.id.iv_code_clean)
    private ImageView iv_code_clean;
    @ViewInject(R.id.tv_welcome_info)
    private TextView tv_welcome_info;
    @ViewInject(R.id.tv_verify_error)
    private TextView tvVerifyError;
    /**
     * Created once in onCreate and reused by every resend, so the countdown state is shared across
     * sends.
     */
    private TimeCountDown countDown;
    /**
     * The number the code is sent to and later submitted with. It stays null when the activity
     * starts without extras.
     */
    private String newPhone;
    private SendVerifyCodeUtils sendVerifyCodeUtils;
    private MyCallBack callBack;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_phone_modify_verify);
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // The callback is built after injection because it needs the title bar's load view.
        callBack = new MyCallBack(this, true, true, title.getLoadView());
        Bundle b = getIntent().getExtras();
        // Without extras, no watcher is attached, countDown stays null and no code is sent.
        if (b != null)
        {
            newPhone = b.getString("new_phone");
            tv_welcome_info.setText(getResources().getString(R.string.changeinfo2) + newPhone);
            et_verify_code.addTextChangedListener(new MyTextWatcher());
            // getCodeCallback is a field initialiser, so it already holds its object when onCreate
            // runs and is non-null here.
            countDown = new TimeCountDown(getCodeCallback, this, tv_update_code, "2");
            sendVerifyCodeUtils = null;
            // A new sender is made for each send, but every sender shares the same countDown and
            // targets newPhone.
            sendVerifyCodeUtils = new SendVerifyCodeUtils(this, countDown, newPhone);
            sendVerifyCodeUtils.send();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AllMethods.onResumeView(TAG, this, false);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AllMethods.onPauseView(TAG, this, false);
    }

    @OnClick(R.id.tv_update_code)
    public void tv_update_code(View v)
    {
        // Clearing the field fires the watcher, which disables next and hides the error label
        // before the new code is requested.
        et_verify_code.setText("");
        sendVerifyCodeUtils = null;
        sendVerifyCodeUtils = new SendVerifyCodeUtils(this, countDown, newPhone);
        sendVerifyCodeUtils.send();
    }

    @OnClick(com.quararex.tools.R.id.next)
    public void next(View v)
    {
        // An empty code and a code of the wrong length get different messages. For example, 123
        // fails only the length check. Only an exactly four-character code is sent with newPhone.
        String verifyCode = et_verify_code.getText().toString();
        if (TextUtils.isEmpty(verifyCode))
        {
            showShortToast(getResources().getString(R.string.input_captcha));
        }
        else if (verifyCode.length() != 4)
        {
            showShortToast(getResources().getString(R.string.input_captcha_four));
        }
        else
        {
            HttpRequestUtils.modifyMobile(this, newPhone, verifyCode, callBack);
        }
    }

    @OnClick(R.id.password_clean)
    public void password_clean(View v)
    {
        // Setting null empties the field, which fires the watcher and disables next.
        et_verify_code.setText(null);
        iv_code_clean.setVisibility(View.GONE);
    }

    // 获取验证码回调
    DefaultRequestCallBack getCodeCallback = new DefaultRequestCallBack(this)
    {
        @Override
        protected void responseFalse(String code)
        {
            super.responseFalse(code);
            // Default failure handling always runs first. Only the reply codes 207 and 210 also
            // show the error label below the field.
            if ("207".equals(code) || "210".equals(code))
            {
                tvVerifyError.setVisibility(View.VISIBLE);
            }
        }
    };

    private class MyTextWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Only the length is checked, not the characters. The error label stays visible while
            // the field holds four characters and is hidden once the length changes.
            if (s.length() == 4)
            {
                next.setEnabled(true);
            }
            else
            {
                tvVerifyError.setVisibility(View.INVISIBLE);
                next.setEnabled(false);
            }
        }
    }

    /**
     * 修改手机号码回调
     */
    private class MyCallBack extends DefaultRequestCallBack
    {
        public MyCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView loadView)
        {
            super(context, isShowDialog, isShowToast, loadView);
        }

        @Override
        protected void responseTrue()
        {
            // The new number is stored as both the mobile and the account. Screens that read
            // either value, such as the last-four-digit prompt and the password screen's account
            // label, then show the new number.
            super.responseTrue();
            showShortToast(getResources().getString(R.string.modify_mobile_success));
            User.getInstance().setUserMobile(newPhone);
            User.getInstance().setAccount(newPhone);
            finish();
        }
    }

}
