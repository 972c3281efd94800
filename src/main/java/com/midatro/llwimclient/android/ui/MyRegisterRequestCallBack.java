/*
 * An HTTP callback for registration that, on a data response, stores im_password and llh from the
 * response in the ChatUser singleton. False and error responses are handled by the base class and
 * logged.
 */
package com.midatro.llwimclient.android.ui;

import android.content.Context;

import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.entity.ChatUser;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;

import java.util.Map;

/**
 * 注册网络请求
 */
class MyRegisterRequestCallBack extends BaseRequestCallBack {
    /**
     * Used only for its TAG in the log lines.
     */
    final ChatLoginActivity activity;

    public MyRegisterRequestCallBack(ChatLoginActivity chatloginactivity, Context context, boolean showDialog, boolean cancelable) {
        super(context, showDialog, cancelable);
        activity = chatloginactivity;
    }

    protected void responseFalse(String errorMessage) {
        super.responseFalse(errorMessage);
        LogUtils2.log(activity.TAG, "==============注册：responseFalse=================>");
    }

    protected void responseError() {
        super.responseError();
        LogUtils2.log(activity.TAG, "==============注册：responseError=================>");
    }

    protected void responseDataMap(Map<String, Object> map) {
        super.responseDataMap(map);
        LogUtils2.log(activity.TAG, "================注册：responseDataMap===============>");
        Map<String, String> stringMap = StringUtils.toStringMap(map);
        ChatUser.getInstance().setPassword(stringMap.get("im_password"));
        // Unlike the login callback, no login starts here; the stored values are left in ChatUser
        // for later use.
        ChatUser.getInstance().setLlh(stringMap.get("llh"));
    }
}
