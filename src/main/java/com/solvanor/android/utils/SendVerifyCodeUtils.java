/*
 * Requests a verification code for one phone number and reacts to the server's answer. send passes
 * the countdown's tag and the phone number to HttpRequestUtils, with a SentVerifyCallBack that
 * asks the base class for a dialog and a toast. On success the callback starts the countdown for
 * that phone and reports "1" through stcs_register; on failure it reports the server's error code
 * the same way.
 */
package com.solvanor.android.utils;

import android.content.Context;

import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;

public class SendVerifyCodeUtils {

    private Context context;
    private TimeCountDown timeCountDown;
    private String phone;

    public SendVerifyCodeUtils(Context context, TimeCountDown timeCountDown, String phone) {
        this.context = context;
        this.timeCountDown = timeCountDown;
        this.phone = phone;
    }

    public void send() {
        SentVerifyCallBack callBack = new SentVerifyCallBack(context, true, true);
        HttpRequestUtils.sendVerifyCode(context, timeCountDown.getTag(), phone, callBack);
    }

    public class SentVerifyCallBack extends DefaultRequestCallBack {

        public SentVerifyCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseFalse(String errorCode) {
            super.responseFalse(errorCode);
            HttpRequestUtils.stcs_register(mContext, phone,
                    errorCode, new DefaultRequestCallBack(mContext));
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            // The countdown starts only after the server accepts the request, so a failed send
            // leaves the timer untouched.
            timeCountDown.startTimer(phone);
            HttpRequestUtils.stcs_register(mContext, phone,
                    "1", new DefaultRequestCallBack(mContext));
        }
    }
}
