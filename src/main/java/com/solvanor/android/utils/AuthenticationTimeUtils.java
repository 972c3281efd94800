/*
 * Keeps a running total of authentication time in milliseconds in stored preferences. An instance
 * records its start time when it is created, and saveAuthenticationTime adds the time elapsed
 * since then to the stored total. isTimeout reports whether that total has passed 300000 ms (five
 * minutes), and resetTimeout sets it back to 0.
 */
package com.solvanor.android.utils;

import android.content.Context;

import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;

public class AuthenticationTimeUtils {

    private static final String TAG = AuthenticationTimeUtils.class
            .getSimpleName();

    private Context context;
    private long startTime;

    public AuthenticationTimeUtils(Context context) {
        this.context = context;
        // The clock starts only here, so each save adds all the time since construction, not the
        // time since an earlier save.
        startTime = System.currentTimeMillis();

    }

    public static void resetTimeout(final Context context) {// 重置0
        PreferencesUtils.setAuthenticationTime(context, 0);
    }

    /**
     * 判断认证是否超时 或 新开始
     *
     * @param context
     * @return
     */
    public static boolean isTimeout(final Context context) {
        long value = getAuthenticationTime(context);
        // The check is strictly greater than: a total of exactly 300000 ms is not a timeout.
        boolean isTimeOut = value > 300000L;

        LogUtils.e(TAG, "认证是否超时 或 新开始：" + isTimeOut + " s");

        return isTimeOut;
    }

    /**
     * 将本次认证用时累加到已保存的认证总用时
     */
    public void saveAuthenticationTime() {

        long value = getAuthenticationTime(context);
        long currentTime = System.currentTimeMillis() - startTime;
        LogUtils.e(TAG, "本次认证总用时：" + currentTime / 1000 + " s");
        // For example, a stored 120000 ms plus 45000 ms elapsed gives 165000, which is logged as
        // 165 s.
        long total = value + currentTime;
        LogUtils.e(TAG, "当前认证总用时：" + total / 1000 + " s");

        PreferencesUtils.setAuthenticationTime(context, total);

    }

    /**
     * 从已保存的认证总用时中减去指定时间
     *
     * @param subTime
     */
    public void subTime(Context context, long subTime) {
        long value = getAuthenticationTime(context);

        // The result is not clamped, so subtracting more than the stored total leaves a negative
        // value.
        PreferencesUtils.setAuthenticationTime(this.context, value - subTime);
    }

    /**
     * 获取认证时间
     *
     * @param context
     * @return
     */
    public static long getAuthenticationTime(final Context context) {
        long value = PreferencesUtils.getAuthenticationTime(context, 0);
        return value;
    }

}
