package com.midatro.llwimclient.android.base;

/**
 * 屏幕尺寸(像素), 由 AppConfig.init 设定
 */
public class ScreenInfo {
	public static int screenWidth;
	public static int screenHeight;
}
