/*
 * Runs a 60-second resend countdown on a TextView with one tick per second. While running it shows
 * the seconds left in grey; when done it shows "重新发送" in orange. The clickalbe flag is shared
 * state: startTimer clears it and starts the timer, onFinish sets it back, and setting it true
 * from outside makes the next tick cancel the countdown.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 计时器
 *
 */
public class TimeCountDown extends CountDownTimer {

    private TextView view;
    /**
     * Defaults used by the public constructor: 60000 ms in total, with a tick every 1000 ms.
     */
    private static long millisInFuture = 60 * 1000;
    private static long countDownInterval = 1 * 1000;
    private RequestCallBack<String> mCallback;
    private Context mContext;
    /**
     * True when no countdown is running; startTimer checks it so a running timer is not restarted.
     */
    private boolean clickalbe = true;

    private String tag;

    private String mobile;

    private TimeCountDown(RequestCallBack<String> callback,Context context, TextView view,
                         long millisInFuture, long countDownInterval, String tag) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.mCallback = callback;
        this.mContext = context;
        this.tag = tag;
    }

    public TimeCountDown(RequestCallBack<String> callback,Context context, TextView view, String tag) {
        this(callback,context, view, millisInFuture, countDownInterval, tag);
    }

    public void startTimer(String mobile) {
        this.mobile = mobile;
        // A second call during a countdown is ignored, although the new mobile value is still
        // stored.
        if (clickalbe) {
            clickalbe = false;
            start();
        }
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void onFinish() {
        clickalbe = true;
        view.setText("重新发送");
        view.setTextColor(mContext.getResources().getColor(R.color.font_fd7202));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // If the flag was set true from outside, this tick stops the countdown and resets the
        // text.
        if (clickalbe) {
            cancel();
            view.setText("重新发送");
        } else {
            view.setTextColor(mContext.getResources().getColor(R.color.font_858585));
            // Shows whole seconds left; for example, 45300 ms shows "重新发送45S".
            view.setText("重新发送" + millisUntilFinished / 1000l+"S");
        }
    }

    public boolean isClickalbe() {
        return clickalbe;
    }

    public void setClickalbe(boolean clickalbe) {
        this.clickalbe = clickalbe;
    }
}
