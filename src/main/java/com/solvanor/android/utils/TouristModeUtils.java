/*
 * A lazily created singleton. When the shared User is in tourist mode, it opens the login screen
 * with the page number stored under "page" in a Bundle, and it reports whether it did so.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.os.Bundle;

import com.solvanor.android.ui.account.LoginActivity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.User;

public class TouristModeUtils {

    private static TouristModeUtils instance;

    private TouristModeUtils(){}

    public static TouristModeUtils getInstance() {

        if (instance == null) {
            instance = new TouristModeUtils();
        }
        return instance;
    }

    public boolean goBackLoginActivity(Context context,int page) {

        boolean isTouristMode = User.getInstance().isTouristmode();

        if (isTouristMode) {
            Bundle bundle = new Bundle();
            bundle.putInt("page",page);
            ActivityUtils.switchActivity(context,LoginActivity.class,bundle);
        }
        // True means the user was sent to login, so the caller can stop its own action.
        return isTouristMode;
    }
}
