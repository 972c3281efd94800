/*
 * Sets up the image loader with the application context kept by UserManager.
 */
package com.quararex.community.util;

/**
 * 应用初始化
 */
public class AppUtil {

	/**
	 * 配置图片加载（需已调用 UserManager.init）
	 */
	public static void init() {
		// UserManager.getInstance returns null until init has run, so this call would fail before
		// that.
		ImageLoader.getInstance().init(UserManager.getInstance().getContext());
	}
}
