package com.midatro.llwimclient.android.config;

/**
 * 地址检查
 */
public class UrlChecker {
	/** 是否网络地址(http/https) */
	public static boolean isNetUrl(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}
}
