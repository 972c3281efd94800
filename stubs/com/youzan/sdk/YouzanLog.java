/* Stand-in for the Youzan SDK's logger (com.youzan.sdk.YouzanLog): hands on to android.util.Log. */
package com.youzan.sdk;

import android.util.Log;

public class YouzanLog {
	private static final String TAG = "YouzanSDK";

	private YouzanLog() {
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}
}
