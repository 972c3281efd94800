/*
 * Screen that asks for the current password and sends it to the server for checking. onCreate
 * inflates the layout and injects views through xUtils. It then builds one LoadingRequestCallback
 * bound to the action bar's loading view and attaches a ClearButtonWatcher to the password field.
 * The submit handler checks the input locally, in order: not empty, valid length, valid format.
 * The first failing check shows its toast and stops. Only input that passes every check is sent
 * through ApiClient.checkPassword with the shared callback.
 */
package com.solvanor.android.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.R;
import com.solvanor.android.http.ApiClient;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.ClearButtonWatcher;
import com.solvanor.android.utils.FormatUtils;
import com.solvanor.android.view.CustomActionBar;
import com.solvanor.android.view.CustomLoadButton;

public class CheckPwdActivity extends BaseActivity {


    @ViewInject(R.id.actionBar)
    private CustomActionBar actionBar;


    @OnClick(R.id.cleanButton)
    public void password_clean(View v) {
        passwordInput.setText(null);
        cleanButton.setVisibility(View.GONE);
    }

    @OnClick(R.id.completeButton)
    public void complete(View v) {
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast(getResources().getString(R.string.pleaseEnterPassword));
            return;
        }
        if (!FormatUtils.isPasswordLengthValid(password)) {
            showToast(getResources().getString(R.string.passwordLengthError));
            return;
        }
        if (!FormatUtils.isPasswordFormatValid(password)) {
            showToast(getResources().getString(R.string.passwordMatchError));
            return;
        }
        // Reuses the callback built in onCreate, so each submission reports through the same
        // action-bar loading view.
        ApiClient.checkPassword(getApplicationContext(), password, loadingCallback);


    }

    /**
     * 显示密码切换
     */
    @OnClick(R.id.showPasswordButton)
    public void iv_password_show(View v) {
        // passwordVisible starts as true, so the first tap switches to masked input and the second
        // tap reveals the text again.
        if (!passwordVisible) {
            showPasswordIcon.setBackgroundResource(R.drawable.button_sh_kj);
            passwordInput.setTransformationMethod(SingleLineTransformationMethod.getInstance());
            passwordVisible = true;
        } else {
            showPasswordIcon.setBackgroundResource(R.drawable.button_sh_by);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = false;
        }
        // Places the cursor after the last character so that typing continues at the end after the
        // transformation method changes.
        Editable txt = passwordInput.getText();
        Selection.setSelection(txt, passwordInput.getText().toString().length());
    }

    private boolean passwordVisible = true;//密码是否可见的标志

    @ViewInject(R.id.passwordInput)
    private EditText passwordInput;//密码框

    @ViewInject(R.id.showPasswordButton)
    private ImageView showPasswordIcon;//密码显示按钮

    @ViewInject(R.id.cleanButton)
    private ImageView cleanButton;

    @ViewInject(R.id.completeButton)
    CustomLoadButton completeButton;

    private LoadingRequestCallback loadingCallback;//请求的回调处理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class setup already has the views
        // in place.
        setContentView(R.layout.activity_check_pwd);
        super.onCreate(savedInstanceState);
        // Injection must run before the next line, because actionBar and the other @ViewInject
        // fields are null until it does.
        ViewUtils.inject(this);
        loadingCallback = new LoadingRequestCallback(this, this, true, true, actionBar.getLoadView());

        // The watcher controls cleanButton. PasswordFieldCallback gets this activity as its
        // listener.
        ClearButtonWatcher pwclear = new ClearButtonWatcher(cleanButton);
        pwclear.setListener(new PasswordFieldCallback(this));
        passwordInput.addTextChangedListener(pwclear);

    }

    @Override
    public void reloadData() {
        refreshView();
    }
}
