/*
 * Supplies the app's handling of session events raised by the base request callback: a foreground
 * re-login opens LoginActivity, a background re-login logs in again silently with stored
 * credentials, and a login conflict jumps to OtherPhoneLoginActivity. Both re-login paths call
 * CipherUtils.resetKeyString before doing anything else. The background path passes its result to
 * the private LoginCallBack, which opens LoginActivity when that silent login fails or errors.
 * mContext comes from the base class and must be an Activity for the conflict path, which casts
 * it.
 */
package com.solvanor.android.https;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarazo.R;
import com.solvanor.android.ui.OtherPhoneLoginActivity;
import com.solvanor.android.ui.account.LoginActivity;
import com.quararex.httputils.utils.CipherUtils;
import com.quararex.tools.dialog.DoubleButtonWithCloseDialog;
import com.quararex.tools.entity.FromOtherAppEntity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.view.CustomLoadView;

public class DefaultRequestCallBack extends com.quararex.tools.http.DefaultRequestCallBack {

    private DoubleButtonWithCloseDialog dialog ;

    /**
     * All three constructors pass straight to the base class, which interprets the boolean flags
     * and the loadView.
     */
    public DefaultRequestCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView loadView) {
        super(context, isShowDialog, isShowToast, loadView);
    }

    public DefaultRequestCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
        super(context, isShowDialog, isShowToast);
    }

    public DefaultRequestCallBack(Context context) {
        super(context);
    }

    @Override
    protected void reLogin() {
        CipherUtils.resetKeyString();
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void reLoginBackground() {
        CipherUtils.resetKeyString();
        String account = PreferencesUtils.getString("sp_user_info",mContext,"account","");
        // The password key is "password" followed by the account, so account abc is read under
        // passwordabc. With no stored account, both lookups fall back to empty strings and the key
        // becomes just "password".
        String password = PreferencesUtils.getString("sp_user_info",mContext,"password"+account,"");
        // This callback shows no dialog or toast, and LoginCallBack routes any failure to
        // LoginActivity.
        LoginCallBack callBack = new LoginCallBack(mContext,false,false);
        FromOtherAppEntity fromOtherAppEntity = FromOtherAppEntity.getInstance();
        // Only the sixth argument differs between the two calls: "5" when the special area flag
        // equals 1, and "4" for any other value.
        if (fromOtherAppEntity.getSpecialArea() == 1){
            HttpRequestUtils.login(mContext, account, password, "1", true, "5", DateUtils.FormatDate(), null, null, callBack);
        }else {
            HttpRequestUtils.login(mContext, account, password, "1", true, "4", DateUtils.FormatDate(), null, null, callBack);
        }
    }

    @Override
    protected void showLoginedDialog() {
        // 账户登录冲突时跳转
        ActivityUtils.switchActivity(mContext, OtherPhoneLoginActivity.class);
        ((Activity) mContext).overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
    }

    /**
     * 后台重新登录的回调，失败时回到登录页
     */
    private class LoginCallBack extends DefaultRequestCallBack {

        public LoginCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }
        public LoginCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView loadView) {
            super(context, isShowDialog, isShowToast, loadView);
        }
        @Override
        protected void responseTrue() {
            super.responseTrue();
        }

        @Override
        protected void responseFalse(String msg) {
            // responseFalse and responseError open LoginActivity with the same intent, while
            // responseTrue keeps the inherited behavior.
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }

        @Override
        protected void responseError() {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }
    }
}
