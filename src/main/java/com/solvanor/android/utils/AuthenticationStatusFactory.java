/*
 * Turns the user status held by the Authentication singleton into an Intent for the next screen.
 * Status "2" is rewritten to "23" in the singleton before mapping. The switch still works on the
 * value read before that rewrite.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvanor.android.entity.Authentication;
import com.solvanor.android.ui.activation.ActivationStartCaptureActivity;
import com.solvanor.android.ui.authentication.AuthenticationVerifyFailedActivity;
import com.solvanor.android.ui.authentication.AuthenticationVerifyLimitFailedActivity;
import com.solvanor.android.ui.authentication.AuthenticationVerifySuccessActivity;
import com.quararex.tools.utils.ToastUtil;

public class AuthenticationStatusFactory implements StatusFactory {

    public static final String TAG = AuthenticationStatusFactory.class.getSimpleName();

    @Override
    public Intent creator(Context mContext) {
        Authentication authentication = Authentication.getInstance();
        String sts = authentication.getUserSts();
        if (!com.quararex.tools.utils.StringUtils.isEmpty(sts)) {
            if ("2".equals(sts)) {
                authentication.setUserSts("23");
            }
        }
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        // sts must be a numeric string; null or empty input returns null, so callers stay on
        // their page.
        if (com.quararex.tools.utils.StringUtils.isEmpty(sts)) {
            return null;
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric status. Statuses 0, 1 and
        // 22 open capture, 13 the failure screen, 14 the success screen, and 24 and 25 the limit
        // screen.
        switch (Integer.valueOf(sts)) {
        case 0:
            intent.setClass(mContext, ActivationStartCaptureActivity.class);
            break;
        case 1:
        case 22:
            intent.setClass(mContext, ActivationStartCaptureActivity.class);
            break;
        case 13:
            intent.setClass(mContext, AuthenticationVerifyFailedActivity.class);
            break;
        case 14:
            intent.setClass(mContext, AuthenticationVerifySuccessActivity.class);
            break;
        case 24:
            intent.setClass(mContext, AuthenticationVerifyLimitFailedActivity.class);
            break;
        case 25:
            intent.setClass(mContext, AuthenticationVerifyLimitFailedActivity.class);
            break;
        // For 41 and any unlisted status, the returned Intent has no target class. Callers receive
        // a non-null Intent with no component and must check for that before starting it.
        case 41: // 当天认证次数已到
            ToastUtil.showLongToast(mContext, "当天认证次数已到，请明天继续！");
            break;
        default:

        }
        return intent;
    }

}
