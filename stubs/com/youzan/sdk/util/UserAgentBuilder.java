/* Stand-in for the Youzan SDK's user-agent builder (com.youzan.sdk.util.UserAgentBuilder): the SDK's agent mark followed by the app's package, version and the Android release. */
package com.youzan.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class UserAgentBuilder {
	private UserAgentBuilder() {
	}

	public static String build(Context context, String userAgent) {
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (info.versionName != null) {
				version = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// own package: always there
		}
		return userAgent + " " + context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + ")";
	}
}
