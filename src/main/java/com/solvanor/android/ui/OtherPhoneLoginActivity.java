/*
 * Asks the user, after a login from another device, whether to exit or log back in. Exit calls
 * MethodsUtils.exit and closes the screen. Log-in reuses the stored account and password through
 * LoginFuctionUtils, which reports back through loginSuccess or loginFail.
 */
package com.solvanor.android.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.methods.MethodsUtils;
import com.solvanor.android.publicMethods.LoginFuctionUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;

/**
 * 其他设备登录
 */
public class OtherPhoneLoginActivity extends BaseActivity implements LoginFuctionUtils.LoginInterFace{
    /**
     * Set in onCreate so that other code can reach the open screen; it is not cleared here.
     */
    public static OtherPhoneLoginActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_phone_login);
        ViewUtils.inject(this);
        instance = this;
    }
    @OnClick(R.id.btn_not_totrue)
    public void btnExit(View view){
        MethodsUtils.exit(this);
        finish();
        overridePendingTransition(R.anim.activity_exit_anim, 0);
    }

    @OnClick(R.id.btn_to_true)
    public void btnlogin(View view){
        LoginFuctionUtils loginFuction = new LoginFuctionUtils(this);
        loginFuction.setLoginListener(this);
        String account= User.getInstance().getAccount();
        // The password is read from "sp_user_info" under "password" plus the account, and an empty
        // string is used if none is stored.
        String pwd = PreferencesUtils.getString("sp_user_info", this, "password" + account, "");
        loginFuction.login(account,pwd,"1",true);
    }

    @Override
    public void loginSuccess() {
        // The screen closes only after a successful login, with the exit animation and no enter
        // animation.
        finish();
        overridePendingTransition(R.anim.activity_exit_anim, 0);
    }

    @Override
    public void loginFail() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this choice.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
