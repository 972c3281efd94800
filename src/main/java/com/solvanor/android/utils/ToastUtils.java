/*
 * Shows a short toast through ToastUtil.
 */
package com.solvanor.android.utils;

import android.content.Context;

import com.quararex.tools.utils.ToastUtil;

/**
 * 短提示
 */
public class ToastUtils {

	public static void show(Context context, String msg) {
		ToastUtil.showShortToast(context, msg);
	}
}
