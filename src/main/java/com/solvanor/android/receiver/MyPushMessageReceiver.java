/*
 * Receives Baidu push service callbacks. On a successful bind with network available, onBind
 * gathers the four binding ids into a JSON object and uploads them through ApiClient. A
 * PushBindCallback gets this receiver and that JSON. Notification clicks open MainActivity or
 * LoginActivity, depending on a per-user login flag in the "pushSetting" preferences. Pass-through
 * messages and arrived notifications have their custom JSON parsed. Tag and check-bind callbacks
 * do nothing beyond the base class. Preference keys are the user's llh value followed by a fixed
 * suffix, so each user gets separate entries.
 */
package com.solvanor.android.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.quararex.tools.utils.User;
import com.solvanor.android.http.ApiClient;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.utils.LogUtils2;
import com.solvanor.android.utils.NetworkUtil;
import com.solvanor.android.utils.PrefUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver：onBind处理绑定结果并上传推送信息；
 * onMessage接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调；
 * onUnbind是解绑的回调
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
    /**
     * TAG to Log
     */
    public static final String LOG_TAG = MyPushMessageReceiver.class
            .getSimpleName();

    /**
     * Parses a non-empty customContentString as JSON and reads "mykey" only when it is present and
     * not null. Malformed JSON is caught and its stack trace printed, so the callback never throws
     * for bad input.
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        LogUtils2.debug(LOG_TAG, "onMessage:" + message + " | " + customContentString);
        //用户自定义内容读取方式如下：
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads the flag under the key llh + "isLogin", with false as the default. For example, llh
     * "u1" gives the key "u1isLogin", and if getLlh returns null, concatenation gives
     * "nullisLogin". The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required for startActivity to succeed from it.
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        LogUtils2.debug(LOG_TAG, "onNotificationArrived:" + title + " | " + description + " | " + customContentString);

        boolean isLogin = PrefUtils.getBoolean("pushSetting", context, String.valueOf(User.getInstance().getLlh() + "isLogin"), false);
        Intent intent = new Intent();
        if (isLogin) {
            intent.setClass(context.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } else {
            intent.setClass(context.getApplicationContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }

    }

    /**
     * Uses the same parsing pattern as onMessage but looks up the key "key". A JSONException is
     * caught, so bad content only prints a stack trace.
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        LogUtils2.debug(LOG_TAG, "onNotificationArrived:" + customContentString);

        //用户自定义内容读取方式如下：
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("key")) {
                    myvalue = customJson.getString("key");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSetTags(Context context, int i, List<String> list,
                          List<String> list2, String s) {

    }

    @Override
    public void onDelTags(Context context, int i, List<String> list,
                          List<String> list2, String s) {

    }

    @Override
    public void onListTags(Context context, int i, List<String> list,
                           String s) {
    }

    /**
     * Only reports the unbind error code, both to standard output and to the debug log.
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        System.out.println("===================>pushService解绑:" + errorCode);
        LogUtils2.debug(LOG_TAG, "pushService解绑:" + errorCode);
    }

    /**
     * Overwritten with the current user's llh on every onBind call.
     */
    String userLlh;

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        LogUtils2.debug(LOG_TAG, "===================>pushService绑定:===>errorCode = " + errorCode);
        LogUtils2.debug(LOG_TAG, "===参数===>appId:" + appid + "|userId:" + userId + "|channelId:" + channelId + "|requestId:" + requestId);

        // The llh is captured before the error check, so it is refreshed even when binding failed.
        userLlh = User.getInstance().getLlh();
        // Nothing is uploaded unless binding succeeded (errorCode 0) and the device reports an
        // available network.
        if (errorCode == 0 && NetworkUtil.isNetworkAvailable(context)) {
            JSONObject pushInfo = new JSONObject();
            try {
                pushInfo.put("appid", appid);
                pushInfo.put("userId", userId);
                pushInfo.put("channelId", channelId);
                pushInfo.put("requestId", requestId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiClient.uploadPushInfo(context, appid, channelId, userId, new PushBindCallback(this, context, false, false, pushInfo));
        }
    }

    /**
     * 保存推送信息
     */
    final void savePushInfo(JSONObject pushInfo, Context context, String userLlh) {
        // Resets the llh + "pushInfoUploadState" flag to false on every call. The JSON is stored
        // under llh + "pushInfo" only when it holds at least one key, so an empty object leaves
        // any earlier value in place.
        PrefUtils.putBoolean("pushSetting", context, userLlh + "pushInfoUploadState", false);
        if (pushInfo.length() > 0) {
            PrefUtils.putString("pushSetting", context, userLlh + "pushInfo", pushInfo.toString());
        }
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    public void onCheckBindState(Context context, int errorcode, String requestId, boolean isBind) {
        super.onCheckBindState(context, errorcode, requestId, isBind);

    }

}
