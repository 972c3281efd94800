/*
 * Receives WeChat SDK callbacks and finishes the login or share flow they report. onCreate hands
 * the launching intent to the SDK, which calls back into onResp. A successful auth response with a
 * code starts two chained HTTP requests: getResult exchanges the code for openid and access_token,
 * then getUserMesg fetches the profile. Any other successful response is handled as a share: it is
 * reported to the backend, a toast is shown and BROADCAST_ACTION is sent. A registered static
 * GetWechatOpenidCall takes the openid instead of the profile request.
 */
package com.drarazo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.utils.DebugUrl;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    // 微信常量(需自行在微信开放平台进行申请)
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Action of the broadcast sent after a successful share, so other components can react to it.
     */
    public static final String BROADCAST_ACTION = "com.quararex.wechat.share";
    // 当前登录用户作用域，需要授权登陆时使用
    private static final String WEIXIN_SCOPE = "snsapi_userinfo";
    /**
     * Static, so it is shared by every instance; when non-null, getResult passes the openid here
     * and skips both the profile request and the LoginActivity launch.
     */
    public static GetWechatOpenidCall getWechatOpenidCall;
    private static String code;
    // IWXAPI 是第三方app和微信通信的openApi接口
    private IWXAPI api;

    /**
     * Filled only in getResult's success callback, from the token response.
     */
    private String openid;
    private String access_token;

    /**
     * Called when this activity is activated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK delivers the intent's WeChat request or response to this handler through onReq
        // or onResp.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Requests from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 要到微信进行授权后微信才会回调到自己写的 WXEntryActivity 类中，所以这个方法即使我们想要的结果。
     */
    @Override
    public void onResp(BaseResp resp) {
        // Codes other than the three handled here fall through to finish with no message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A non-auth response is a share result, so it is reported to the backend, and the
                // outcome is only logged.
                if (!(resp instanceof SendAuth.Resp)) {
                HttpRequestUtils.shareCallback(WXEntryActivity.this, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.e("WXEntryActivity", "===========onSuccess=============" + responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.e("WXEntryActivity", "===========onFailure=============" + msg);
                    }
                });
                }
                // For a share response the cast below throws ClassCastException, so share handling
                // ends in the catch block with a toast and the broadcast.
                try {
                    SendAuth.Resp response = ((SendAuth.Resp) resp);
                    code = response.code;
                    // An auth response with an empty code is treated like a share.
                    if (!StringUtils.isEmpty(code)) {
                        getResult(code);
                    } else {
                        ToastUtil.showShortToast(WXEntryActivity.this, "分享成功");
                        Intent intent = new Intent();
                        intent.setAction(BROADCAST_ACTION);
                        sendBroadcast(intent);
                    }
                } catch (ClassCastException e) {
                    LogUtils.e("WXEntryActivity", "==2======================");
                    ToastUtil.showShortToast(WXEntryActivity.this, "分享成功");
                    Intent intent = new Intent();
                    intent.setAction(BROADCAST_ACTION);
                    sendBroadcast(intent);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消
                ToastUtil.showShortToast(WXEntryActivity.this, "用户取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 用户拒绝
                ToastUtil.showShortToast(WXEntryActivity.this, "用户拒绝");
                break;
        }
        // Runs on every path, including right after getResult starts its asynchronous request, so
        // the callbacks run after the activity has begun finishing.
        finish();
    }

    /**
     * 第一次调取微信授权后回调成功会返回一个 code ,之后可以通过这个 code 来获取 access_token 验证是否授权 openId属于用户多应用共享的唯一编号
     */
    private void getResult(String code) {
        // Exchanges the one-time authorization code for openid and access_token at WeChat's OAuth
        // endpoint, passing APP_ID and APP_SECRET as query parameters.
        String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + APP_ID + "&secret=" + APP_SECRET + "&code=" + code
                + "&grant_type=authorization_code";
        // Each request creates its own HttpUtils with a 2000 ms connection timeout.
        HttpUtils httpUtils = new HttpUtils(2000);
        httpUtils.send(HttpRequest.HttpMethod.POST, DebugUrl.of(this, path), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showShortToast(WXEntryActivity.this, "获取失败" + arg1);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Gson gson = new Gson();
                // The JSON body is read as a flat string map, and only openid and access_token are
                // taken from it.
                Map<String, String> info = gson.fromJson(arg0.result,
                        new TypeToken<Map<String, String>>() {
                        }.getType());
                openid = info.get("openid");
                access_token = info.get("access_token");
                // If the response has no openid, nothing further happens and no message is shown.
                if (!StringUtils.isEmpty(openid)) {
                    if (getWechatOpenidCall != null) {
                        getWechatOpenidCall.wechatOpenIdCall(openid);
                    } else {
                        getUserMesg(access_token, openid);
                    }
                }
            }
        });
    }

    /**
     * 获取微信的个人信息
     *
     * @param access_token
     * @param openid
     */
    private void getUserMesg(String access_token, final String openid) {
        // Fetches the profile for the openid obtained in getResult, authorized by its
        // access_token.
        String path = "https://api.weixin.qq.com/sns/userinfo?access_token="
                + access_token + "&openid=" + openid;
        HttpUtils httpUtils = new HttpUtils(2000);
        httpUtils.send(HttpRequest.HttpMethod.POST, DebugUrl.of(this, path), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.showShortToast(WXEntryActivity.this, "获取失败" + arg1);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Gson gson = new Gson();
                // Values are parsed as Object, then nickname and headimgurl are cast to String.
                Map<String, Object> info = gson.fromJson(arg0.result,
                        new TypeToken<Map<String, Object>>() {
                        }.getType());
                String name = (String) info.get("nickname");
                String iamgeUrl = (String) info.get("headimgurl");
                User.getInstance().setThirdNameWechat(name);
                User.getInstance().setThirdImageUrlWechat(iamgeUrl);
                // The WeChat nickname becomes the user's nickname only when none is set. An empty
                // nickname is replaced, but an existing one is kept.
                if (StringUtils.isEmpty(User.getInstance().getUserNickname())) {
                    User.getInstance().setUserNickname(name);
                }
                LogUtils.e("获取微信基本信息", name + "========" + iamgeUrl);

                // LoginActivity receives the openid under the key "openid".
                Bundle bundle = new Bundle();
                bundle.putString("openid", openid);
                ActivityUtils.switchActivity(WXEntryActivity.this, LoginActivity.class, bundle);

            }
        });

    }

    /**
     * Receives the openid in place of the profile request; it is registered through the static
     * getWechatOpenidCall field.
     */
    public interface GetWechatOpenidCall {
        void wechatOpenIdCall(String s);
    }

}
