/*
 * Shows toasts from text or string resources. The extra names are aliases for the short-duration
 * show.
 */
package com.quararex.community.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String msg) {
		show(context, msg);
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showToastRes(Context context, int resId) {
		show(context, resId);
	}

	/**
	 * 长时间显示
	 */
	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
