/*
 * Handles two server logins. The account login clears the cipher key, calls HttpRequestUtils.login
 * and reports the result to the LoginInterFace listener. The mall login sends the MD5 hash of the
 * stored password and saves the returned key on the User singleton. The Bundle variant also shows
 * a waiting dialog and, once a non-empty key is saved, opens MallTextActivity with that bundle.
 * Call setLoginListener before login, because LoginCallBack calls the listener without checking
 * it.
 */
package com.solvanor.android.publicMethods;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.MallTextActivity;
import com.quararex.httputils.utils.CipherUtils;
import com.quararex.httputils.utils.StringUtils;
import com.quararex.tools.dialog.HttpDefaultWaitingDialog;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.MD5Utils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadView;

import java.util.Map;

/**
 * Description:登录公共方法
 *
 */
public class LoginFuctionUtils {
    /**
     * Used for the HTTP requests, the waiting dialog, preference reads and activity switches, so
     * one instance is tied to one screen.
     */
    private Context context;
    private LoginCallBack loginCallback;
    private LoginInterFace loginInterFace;
    //登录商城跳转参数
    private Bundle mallBundle;
    private LoginMallCallBack loginMallCallback;
    private LoginMallCallBack2 loginMallCallback2;
    private Dialog progressDialog;

    public LoginFuctionUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns at once. The outcome arrives later through LoginCallBack, and needMd5 is passed
     * straight to HttpRequestUtils.login.
     */
    public void login(String account, String password, String loginWay, Boolean needMd5) {
        loginFuction(account, password, loginWay, needMd5);
    }

    /**
     * Logs in to the mall with a dialog and then navigates. The no-argument overload below logs in
     * silently and only stores the key.
     */
    public void loginMall(Bundle bundle) {
        getShopncKeyFromServer(bundle);
    }

    public void loginMall() {
        getShopncKeyFromServer();
    }

    private void loginFuction(String account, String password, String loginWay, Boolean needMd5) {
        //清空加密
        CipherUtils.resetKeyString();
        // A new callback is made on each call, with both the dialog and toast flags of
        // DefaultRequestCallBack set to true.
        loginCallback = new LoginCallBack(context, true, true);
        // The request carries the current time from DateUtils.FormatDate. The two nulls fill the
        // unused optional arguments.
        HttpRequestUtils.login(context, account, password, "1", needMd5,
                loginWay, DateUtils.FormatDate(), null, null,
                loginCallback);
    }

    public void setLoginListener(LoginInterFace loginInterFace) {
        this.loginInterFace = loginInterFace;
    }

    //显示一个空白遮罩的dialog
    public void showProgressDialog() {
        // The dialog is made only once and reused, so repeated calls show the same instance.
        if (progressDialog == null) {
            progressDialog = new HttpDefaultWaitingDialog().create(context);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if the dialog was never created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Handles the mall login response for the navigating path. Both outcomes dismiss the dialog
     * shown by getShopncKeyFromServer(Bundle).
     */
    private class LoginMallCallBack extends RequestCallBack<String> {

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            dismissProgressDialog();
            LogUtils.e("登录商城成功", responseInfo.result);
            Gson gson = new Gson();
            // Gson turns a JSON object into a Map. "datas" is then turned back into text and
            // parsed again to read its "key" and "username".
            Map<String, Object> map = gson.fromJson(responseInfo.result, new TypeToken<Map<String, Object>>() {
            }.getType());
            // If "datas" is missing or is not an object, the stored key stays as it was and
            // nothing opens.
            if (map != null && map.get("datas") instanceof Map) {
                Map<String, Object> map2 = gson.fromJson(map.get("datas").toString(), new TypeToken<Map<String, Object>>() {
                }.getType());
                // Overwrites the stored key. If "key" is absent, it becomes null and the
                // navigation check below fails.
                User.getInstance().setShopncKey((String) map2.get("key"));
                LogUtils.e("登录商城成功key==", map2.get("key") + "username==" + map2.get("username"));
                //免登陆
                if (!StringUtils.isEmpty(User.getInstance().getShopncKey())) {
                    // Opens the mall only with a non-empty key, forwarding the bundle saved by
                    // getShopncKeyFromServer(Bundle).
                    ActivityUtils.switchActivity(context, MallTextActivity.class, mallBundle);
                }

            }

        }

        @Override
        public void onFailure(HttpException e, String s) {
            // A failed request only closes the dialog. The key is not changed and nothing opens.
            dismissProgressDialog();

        }
    }

    //登录商城
    private void getShopncKeyFromServer(Bundle bundle) {
        // The dialog is shown before the request. LoginMallCallBack closes it on both success and
        // failure.
        showProgressDialog();
        // Kept in a field because the callback runs later and needs the bundle to start
        // MallTextActivity.
        mallBundle = bundle;
        String account = User.getInstance().getAccount();
        // The password is read from "sp_user_info" under "password" plus the account, defaulting
        // to an empty string. That string is still hashed and sent.
        String password = PreferencesUtils.getString("sp_user_info",
                context, "password" + account, "");
        password = MD5Utils.get32MD5(password);
        loginMallCallback = new LoginMallCallBack();

        HttpRequestUtils.loginMall(context, password, loginMallCallback);

    }

    //不需要跳转，登录商城
    private void getShopncKeyFromServer() {
        // Same request as the Bundle variant, but with no dialog, no saved bundle and no
        // navigation.
        String account = User.getInstance().getAccount();
        String password = PreferencesUtils.getString("sp_user_info",
                context, "password" + account, "");
        password = MD5Utils.get32MD5(password);
        loginMallCallback2 = new LoginMallCallBack2();

        HttpRequestUtils.loginMall(context, password, loginMallCallback2);

    }

    /**
     * Only refreshes the stored mall key. A failure is ignored and leaves the old key in place.
     */
    private class LoginMallCallBack2 extends RequestCallBack<String> {

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtils.e("登录商城成功", responseInfo.result);
            Gson gson = new Gson();
            Map<String, Object> map = gson.fromJson(responseInfo.result, new TypeToken<Map<String, Object>>() {
            }.getType());
            if (map != null && map.get("datas") instanceof Map) {
                Map<String, Object> map2 = gson.fromJson(map.get("datas").toString(), new TypeToken<Map<String, Object>>() {
                }.getType());
                User.getInstance().setShopncKey((String) map2.get("key"));
                LogUtils.e("登录商城成功key==", map2.get("key") + "username==" + map2.get("username"));

            }

        }

        @Override
        public void onFailure(HttpException e, String s) {

        }
    }

    /**
     * Lets DefaultRequestCallBack handle the dialog, toast and response checks. It then passes the
     * outcome on to loginInterFace.
     */
    private class LoginCallBack extends DefaultRequestCallBack {


        public LoginCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        public LoginCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView mCustomLoadView) {
            super(context, isShowDialog, isShowToast, mCustomLoadView);
        }


        @Override
        protected void responseTrue() {
            // The base handling runs first, then the listener is told.
            super.responseTrue();
            loginInterFace.loginSuccess();
        }

        @Override
        protected void responseFalse(String msg) {
            super.responseFalse(msg);
             // A rejected login and a request error (below) both map to the same loginFail.
             loginInterFace.loginFail();
        }

        @Override
        protected void responseError() {
            super.responseError();
            loginInterFace.loginFail();
        }
    }

    //登录结果回调
    public interface LoginInterFace {
        //登录成功
        void loginSuccess();

        //登录失败
        void loginFail();


    }
}
