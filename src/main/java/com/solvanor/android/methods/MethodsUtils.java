/*
 * Static entry points that each build a fresh helper from the publicMethods package and hand it
 * one request, so callers need no instance and no helper outlives a single call. Results come back
 * only through the callbacks passed in, or through what the helpers do themselves, such as
 * starting activities or clearing the session.
 */
package com.solvanor.android.methods;

import android.content.Context;
import android.os.Bundle;

import com.solvanor.android.publicMethods.AuthAreaUtils;
import com.solvanor.android.publicMethods.AuthFuctionUtils;
import com.solvanor.android.publicMethods.JudgeThirdBangUtils;
import com.solvanor.android.publicMethods.LoginFuctionUtils;

/**
 * 图集所有的方法层
 */
public class MethodsUtils {

    /**
     * 获取用户所在区域的Url
     */
    public static void getAreadUrl(Context context, String areaId, AuthAreaUtils.GetAreaUrlCallBack getAreaUrlCallBack) {
        AuthAreaUtils authAreaUtils = new AuthAreaUtils(context, areaId);
        // getAreaUrl stores the same callback again before sending, so the result reaches
        // getAreaUrlCallBack whether or not this setter is called.
        authAreaUtils.setGetAreaUrlListener(getAreaUrlCallBack);
        authAreaUtils.getAreaUrl(getAreaUrlCallBack);
    }

    /**
     * 退出当前用户
     */
    public static void exit(Context context) {
        AuthFuctionUtils authFuctionUtils = new AuthFuctionUtils(context);
        authFuctionUtils.exit();
    }

    /**
     * 请求认证
     */
    public static void authGo(Context context, Boolean close) {
        // The close flag is kept by the helper; what happens next depends on the
        // authentication-state reply arriving through its own callback.
        AuthFuctionUtils authFuctionUtils = new AuthFuctionUtils(context);
        authFuctionUtils.requestAuthentication(close);
    }

    /**
     * 登录商城
     */
    public static void loginMall(Context context, Bundle bundle) {
        LoginFuctionUtils loginFuctionUtils = new LoginFuctionUtils(context);
        loginFuctionUtils.loginMall(bundle);
    }

    /**
     * 获取商城的key
     */
    public static void getMallKey(Context context) {
        LoginFuctionUtils loginFuctionUtils = new LoginFuctionUtils(context);
        // Unlike loginMall above, this calls the no-argument loginMall overload, so no Bundle
        // reaches the helper.
        loginFuctionUtils.loginMall();
    }

    public static void judgeThirdBang(Context context, int clickWhere, JudgeThirdBangUtils.BangThirdPhoneCall bangThirdPhoneCallback) {
        // The callback is fixed at construction, while clickWhere is passed per call and handed
        // back to the callback with the result, letting one callback tell apart which entry point
        // asked.
        JudgeThirdBangUtils judgeThirdBangUtils = new JudgeThirdBangUtils(bangThirdPhoneCallback);
        judgeThirdBangUtils.judgeThirdBang(context, clickWhere);
    }
}
