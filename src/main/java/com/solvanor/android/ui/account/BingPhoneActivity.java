/*
 * Takes a phone number, enables the next button only while the trimmed input passes
 * CommonUtils.isMobileNO, and on click asks the server about it through
 * HttpRequestUtils.checkMobileNum. The text watcher writes the trimmed number into the shared
 * phoneNumber field, and the request, the dialog and the callback all read it from there later. On
 * success the callback passes the number to CheckPhoneActivity under the key "phone" and finishes
 * this screen. Result code "162" opens a two-button dialog instead, and any other failure code
 * goes to the default callback handling.
 */
package com.solvanor.android.ui.account;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.dialog.DoubleButtonDialog;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.methods.MethodsUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.CommonUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.view.CustomActionBar;

public class BingPhoneActivity extends BaseActivity {
    private static final String TAG = BingPhoneActivity.class.getSimpleName();
    /**
     * Created when the field is initialised, so it already exists when onCreate registers it on
     * ed_phone.
     */
    private MyTextWatcher textWatcher = new MyTextWatcher();
    @ViewInject(com.quararex.health.R.id.title)
    private CustomActionBar title;
    @ViewInject(R.id.tv_next)
    private TextView tv_next;
    @ViewInject(R.id.ed_phone)
    private EditText ed_phone;
    /**
     * Rewritten on every edit by MyTextWatcher.afterTextChanged, so the click, the dialog's OK
     * handler and the success callback all see the last trimmed input.
     */
    private String phoneNumber;
    private MyMobileCallback mobileCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_phone);
        ViewUtils.inject(this);
        title.setBackgroundColor(Color.TRANSPARENT);

        // Starts disabled because phoneNumber stays null until the first edit; only the watcher
        // turns the button on.
        tv_next.setEnabled(false);
        // 手机号监听器
        ed_phone.addTextChangedListener(textWatcher);

        // One callback instance is reused for every click; the two true flags fill
        // DefaultRequestCallBack's isShowDialog and isShowToast parameters.
        mobileCallback = new MyMobileCallback(this, true, true);

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpRequestUtils.checkMobileNum(getApplicationContext(), phoneNumber, mobileCallback);
            }
        });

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
    protected void goBackClick() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus, so the keyboard is hidden only when
        // there is a window token to pass.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
    }

    /**
     * 该手机号已经被绑定的dialog
     */
    private void phoneBangDialog() {
        // Declared final so that both anonymous listeners can capture it and dismiss it.
        final DoubleButtonDialog dialog = new DoubleButtonDialog(this);
        // 设置dialog的布局
        dialog.setLayout(R.layout.dialog_with_double_button);

        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // OK calls MethodsUtils.exit and then stores the entered number under "account" in
                // the "sp_user_info" preferences.
                MethodsUtils.exit(BingPhoneActivity.this);
                PreferencesUtils.putString("sp_user_info", BingPhoneActivity.this, "account", phoneNumber);
            }
        });

        // Cancel only closes the dialog, so the user stays on this screen with the typed number
        // kept.
        dialog.setCacelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    public class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the EditText rather than s and trims it, so a number typed with a trailing
            // space is validated and sent without that space.
            phoneNumber = ed_phone.getText().toString().trim();
            // Both branches set the enabled state and the colour, so the button follows validity
            // both ways; deleting one digit from a valid number disables it again.
            if (CommonUtils.isMobileNO(phoneNumber)) {
                tv_next.setEnabled(true);
                tv_next.setTextColor(getResources().getColor(R.color.btn_fd7202));
            } else {
                tv_next.setEnabled(false);
                tv_next.setTextColor(getResources().getColor(R.color.gray_d7d7d7));
            }
        }
    }

    private class MyMobileCallback extends DefaultRequestCallBack {

        public MyMobileCallback(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseFalse(String resultCode) {
            // Only code "162" is handled here; every other code falls back to the base class
            // behaviour.
            if (resultCode.equals("162")) {
                phoneBangDialog();
            } else {
                super.responseFalse(resultCode);
            }
        }

        @Override
        protected void responseTrue() {
            // The base handling runs first, then the number is handed on in a Bundle and this
            // activity is finished.
            super.responseTrue();
            Bundle b = new Bundle();
            b.putString("phone", phoneNumber);
            switchActivityFinish(CheckPhoneActivity.class, b);
        }
    }
}
