/*
 * Shows short or long toasts from any thread. Every overload leads into one private method that
 * shows the toast at once on the main thread, or posts it to the main looper from other threads.
 * The resource-ID overloads look up the text on the calling thread.
 */
package com.midatro.llwimclient.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示, 任何线程都可调用(在主线程显示)
 */
public class ToastUtils {

	public static void show(Context context, String msg) {
		showShort(context, msg);
	}

	public static void show(Context context, int resId) {
		showShort(context, context.getString(resId));
	}

	public static void showToast(Context context, String msg) {
		showShort(context, msg);
	}

	public static void showToast(Context context, int resId) {
		showShort(context, context.getString(resId));
	}

	public static void showShort(Context context, int resId) {
		showShort(context, context.getString(resId));
	}

	public static void showShort(Context context, String msg) {
		toast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, String msg) {
		toast(context, msg, Toast.LENGTH_LONG);
	}

	private static void toast(final Context context, final String msg, final int duration) {
		// A null context or null message does nothing.
		if (context == null || msg == null) {
			return;
		}
		// Comparing the current looper with the main looper decides whether the toast can be shown
		// now or must be posted.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, duration).show();
		} else {
			// The context is held by the posted runnable until it runs on the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, duration).show();
				}
			});
		}
	}
}
