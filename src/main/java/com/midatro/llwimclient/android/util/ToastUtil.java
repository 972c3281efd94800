package com.midatro.llwimclient.android.util;

import android.content.Context;

/**
 * 提示
 */
public class ToastUtil {
	public static void show(Context context, String msg) {
		ToastUtils.showShort(context, msg);
	}

	public static void show(Context context, int resId) {
		ToastUtils.showShort(context, resId);
	}
}
