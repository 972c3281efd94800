/*
 * A RelativeLayout with no behavior of its own, built from code or from XML; what it shows comes
 * from its children.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 网页加载出错或无网络时盖在浏览器上的背景页（CustomWebView、CustomTbsWebView 只声明了它）
 */
public class WebViewBgView extends RelativeLayout {

	public WebViewBgView(Context context) {
		super(context);
	}

	public WebViewBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
