package com.quararex.tools.utils;

/**
 * 公共常量
 */
public class Constants {
	/** 是否从首页进入 */
	public static boolean fromFragmentMain = false;
	/** 请求是否加密 */
	public static boolean isEncrypt = false;
	/** 认证提示音默认音量百分比 */
	public static final float VOLUME_PERCENT = 0.5f;
}
