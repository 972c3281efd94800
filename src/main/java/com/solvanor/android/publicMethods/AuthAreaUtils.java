/*
 * Requests the authentication URL for an area id and, on success, stores it both in the User
 * singleton and in LLWHttpUtils.areaUrlIP so that later requests use it. getAreaUrl saves the
 * caller's callback in a field before sending, and the inner GetAreaUrlCall reads that field when
 * the reply arrives, so the callback must be set before the request goes out. A reply with an
 * empty URL still reports success and leaves the previously stored URL in place.
 */
package com.solvanor.android.publicMethods;

import android.content.Context;

import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.quararex.httputils.LLWHttpUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;

import java.util.Map;

/**
 * 获取用户的统筹区
 */
public class AuthAreaUtils {
    private Context context;

    private String areaId;

    private GetAreaUrlCall getAreaUrlCall;

    private GetAreaUrlCallBack getAreaUrlCallBack;

    /**
     * This constructor leaves areaId null, and getAreaUrl passes that null on to the request
     * unchanged.
     */
    public AuthAreaUtils(Context context) {
        this.context = context;
    }

    public AuthAreaUtils(Context context, String areaId) {
        this.context = context;
        this.areaId = areaId;
    }

    /**
     * 获取用户所在区域的Url
     */
    public void getAreaUrl(GetAreaUrlCallBack getAreaUrlCallBack) {
        this.getAreaUrlCallBack = getAreaUrlCallBack;
        // A new callback object is made for each request, with the loading dialog and error toast
        // both enabled.
        getAreaUrlCall = new GetAreaUrlCall(context, true, true);
        HttpRequestUtils.getAreaUrl(context, areaId, getAreaUrlCall);
    }

    public void setGetAreaUrlListener(GetAreaUrlCallBack getAreaUrlCallBack) {
        this.getAreaUrlCallBack = getAreaUrlCallBack;
    }

    /**
     * 获取通筹区的URL回调接口
     */
    public interface GetAreaUrlCallBack {
        /**
         * 获取成功
         */
        void successGetAreaUrlCall();

        /**
         * 获取失败
         */
        void falseGetAreaUrlCall();
    }

    /**
     * 获取用户所在区域的回调类
     */
    private class GetAreaUrlCall extends DefaultRequestCallBack {

        public GetAreaUrlCall(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseDataMap(Map<String, Object> data) {
            super.responseDataMap(data);
            // Values are converted to strings first so the map lookups below can read them as
            // String.
            Map<String, String> temp = StringUtils.obj2Str(data);
            // 统筹区的认证Url
            String identifyUrl = temp.get("identifyUrl");
            String AreaId = temp.get("areaId");

            LogUtils.e("获取到认证用户的统筹区identifyUrl:", identifyUrl);

            // An empty or missing identifyUrl keeps whatever URL was stored before, rather than
            // clearing it.
            if (!StringUtils.isEmpty(identifyUrl)) {
                User.getInstance().setIdentifyUrl(identifyUrl);

                LLWHttpUtils.areaUrlIP = identifyUrl;
            }

            // Runs for every successful reply, including one where no URL was stored, so callers
            // cannot tell the two apart from this callback.
            getAreaUrlCallBack.successGetAreaUrlCall();

        }

        @Override
        protected void responseFalse(String code) {
            // The failure code is not passed on; callers only learn that the request failed.
            getAreaUrlCallBack.falseGetAreaUrlCall();
        }
    }
}
