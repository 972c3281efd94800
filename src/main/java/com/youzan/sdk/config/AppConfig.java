/*
 * Keeps one shared configuration: a user agent, optionally prefixed, and an app id and secret read
 * from the manifest meta-data. init builds the user agent and its UserAgentBuilder info string
 * first, then loads the two meta-data keys into public fields.
 */
package com.youzan.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.youzan.sdk.util.UserAgentBuilder;

public final class AppConfig {

    private static final String APP_ID_META_KEY = "YZ_APP_ID";
    private static final String APP_SECRET_META_KEY = "YZ_APP_SECRET";
    private static final String UA_PREFIX = "kdtUnion_";

    private static AppConfig instance;

    public String appId;
    public String appSecret;

    public String userAgent;
    public String userAgentInfo;
    public boolean initialized;

    private AppConfig() {
    }

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context, String ua, boolean needPrefix) {
        setUserAgent(context, ua, needPrefix);
        loadMetaData(context);
    }

    private void setUserAgent(Context context, String ua, boolean needPrefix) {
        if (ua != null) {
            // The check ignores case: with needPrefix, "shop" becomes "kdtUnion_shop" but
            // "KDTUNION_shop" is kept as given.
            if (needPrefix && !ua.toLowerCase().startsWith(UA_PREFIX.toLowerCase())) {
                ua = UA_PREFIX + ua;
            }
            userAgent = ua;
            userAgentInfo = UserAgentBuilder.build(context, userAgent);
        }
    }

    private boolean loadMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without meta-data gives an empty Bundle, so both keys read as null.
            Bundle metaData = appInfo.metaData != null ? appInfo.metaData : new Bundle();

            appId = metaData.getString(APP_ID_META_KEY);
            appSecret = metaData.getString(APP_SECRET_META_KEY);

            // Values are trimmed only when both exist; otherwise the raw results stay in the
            // fields and false is returned, which init ignores.
            if (appId != null && appSecret != null) {
                appId = appId.trim();
                appSecret = appSecret.trim();
                return true;
            }

        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            Log.e("YzSDK", "Cannot find YouZan APP_ID & APP_SECRET");
        }
        return false;
    }
}
