/*
 * The X5 SDK's WebView unchanged, constructible only with attributes, as layout inflation does.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 应用内使用的 X5 浏览器控件
 */
public class X5WebView extends WebView {

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
