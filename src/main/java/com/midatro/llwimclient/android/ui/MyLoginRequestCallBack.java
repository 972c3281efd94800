/*
 * An HTTP callback that, on a data response, copies im_password and llh from the response into the
 * ChatUser singleton and then starts a login with those values through the activity's
 * LoginManager. False and error responses are handled by the base class first and then logged.
 */
package com.midatro.llwimclient.android.ui;

import android.content.Context;

import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.entity.ChatUser;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;

import java.util.Map;

/**
 * 我的登陆回执
 */
class MyLoginRequestCallBack extends BaseRequestCallBack {
    /**
     * Used for its TAG and its loginManager, so the activity must have finished onCreate before a
     * data response arrives.
     */
    final ChatLoginActivity activity;

    public MyLoginRequestCallBack(ChatLoginActivity chatloginactivity, Context context, boolean showDialog, boolean cancelable) {
        super(context, showDialog, cancelable);
        activity = chatloginactivity; 
    }

    protected void responseFalse(String errorMessage) {
        super.responseFalse(errorMessage);
        LogUtils2.log(activity.TAG, "==============responseFalse=================>");
    }

    protected void responseError() {
        super.responseError();
        LogUtils2.log(activity.TAG, "==============responseError=================>");
    }

    protected void responseDataMap(Map<String, Object> map) {
        super.responseDataMap(map);
        LogUtils2.log(activity.TAG, "================responseDataMap===============>");
        // A key missing from the response gives null, and that null is stored and passed on to
        // login.
        Map<String, String> stringMap = StringUtils.toStringMap(map);
		ChatUser.getInstance().setPassword(stringMap.get("im_password"));
		ChatUser.getInstance().setLlh(stringMap.get("llh"));
		// Reads the values back from ChatUser, so login uses exactly what was just stored.
		activity.loginManager.login(ChatUser.getInstance().getLlh(), ChatUser.getInstance().getPassword());

    }
}
