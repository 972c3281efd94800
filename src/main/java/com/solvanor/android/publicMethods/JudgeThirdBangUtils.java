/*
 * Checks with the server whether the third-party login saved in preferences has a bound phone
 * number, and reports the answer to a BangThirdPhoneCall together with the clickWhere code the
 * caller passed, so one callback can serve several entry points such as the CLICK_ constants.
 * judgeThirdBang stores clickWhere and the mapped login way in fields that JudgeCallBack reads
 * when the reply arrives. With no saved login way no request is made and the callback is never
 * called, and a failed request is reported as unbound.
 */
package com.solvanor.android.publicMethods;

import android.content.Context;

import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;

import java.util.Map;

/**
 * 此工具类只在用户点击易购界面\认证界面\点击修复提醒的时候使用
 */
public class JudgeThirdBangUtils {


    // 1000 点击认证
    // 1001 点击商城
    // 1002 点击精选
    // 1003 点赞修复提醒
    public  static final int CLICK_AUTH = 1000;
    public  static final int CLICK_MALL = 1001;
    public  static final int CLICK_RECOMMED = 1002;
    public  static final int CLICK_CHOOSED = 1003;

    /**
     * This is overwritten on each judgeThirdBang call, so a reply arriving after a second call on
     * the same instance reports the newer value.
     */
    private int clickWhere;
    /**
     * 绑定第三方手机的回调
     */
    public interface BangThirdPhoneCall{
        void bangThirdPhone(String thirdloginWay, String thirdPhone, int clickWhere);

        void unbangThirdPhone(int clickWhere);
    }

    private BangThirdPhoneCall bangThirdPhoneCall;

    /**
     *  在需要判断第三方登录绑定状态的地方使用，
     *  比如认证，点击易购等需要进行访问网络的地方。
     */
    public JudgeThirdBangUtils (BangThirdPhoneCall bangThirdPhoneCallback){
        // The callback may be null; every reply handler checks for null before calling it.
        this.bangThirdPhoneCall = bangThirdPhoneCallback;
    }

    private String loginWay;


    /**
     * 是点击认证按钮使用还是点击商城图标使用
     *
     * @param context 上下文
     * @param clickWhere 是哪里点击引发
     */
    public  void judgeThirdBang(Context context, int clickWhere){

        this.clickWhere = clickWhere;

        // The saved open id goes into one of two request slots, chosen by the login way below.
        String thirdOpenId = PreferencesUtils.getOpenIdThirPart(context, null);

        loginWay = PreferencesUtils.getLoginWayThirPart(context, null);

        // loginWay为空时不判断用户绑定还是解绑。
        if (!StringUtils.isEmpty(loginWay)){
            JudgeCallBack judgeCallBack = new JudgeCallBack(context, true, true);
            if (!StringUtils.isEmpty(loginWay)){
                // A saved way of "12" is sent as "2" with the open id in the first slot, and any
                // other non-empty way is sent as "3" with it in the second; the field keeps this
                // mapped value, which is what bangThirdPhone later receives.
                if (loginWay.equals("12")){
                    loginWay = "2";
                    HttpRequestUtils.getThirdPartJudge(context, thirdOpenId, null, loginWay,
                            null, judgeCallBack);

                }else {
                    loginWay = "3";
                    HttpRequestUtils.getThirdPartJudge(context, null, thirdOpenId, loginWay,
                            null, judgeCallBack);
                }
            }
        }
    }


    /**
     * 判断第三方绑定状态的请求回调处理
     */
    class JudgeCallBack extends DefaultRequestCallBack{

        public JudgeCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseError() {
            // This only defers to the base class, so the callback is not told about a network
            // error.
            super.responseError();
        }

        @Override
        protected void responseDataMap(Map<String, Object> data) {
            super.responseDataMap(data);
            // Values are turned into strings so that mob and bingMobState can be read as String.
            Map<String, String> temp = StringUtils.obj2Str(data);
            String thirdphone = temp.get("mob");
            String state = temp.get("bingMobState"); // 0 解绑 1 绑定

            LogUtils.e("", "获取到第三方登录绑定的手机号是：" + thirdphone + "bingMobState==" +state);

            // An empty or missing state triggers neither callback, so the caller hears nothing for
            // that reply.
            if (!StringUtils.isEmpty(state)){
                if (bangThirdPhoneCall != null){

                    // 说明已经绑定
                    if (state.equalsIgnoreCase("1")){
                        bangThirdPhoneCall.bangThirdPhone(loginWay, thirdphone,clickWhere );
                    }else { // 说明现在被解绑定了
                        bangThirdPhoneCall.unbangThirdPhone(clickWhere);
                    }
                }
            }
        }

        @Override
        protected void responseFalse(String code) {
            super.responseFalse(code);
            // 请求失败按未绑定处理
            if (bangThirdPhoneCall != null){
                // Treating a failed request as unbound gives callers a result on this path instead
                // of silence.
                bangThirdPhoneCall.unbangThirdPhone(clickWhere);
            }
        }
    }
}
