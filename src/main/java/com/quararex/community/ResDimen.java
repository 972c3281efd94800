package com.quararex.community;

/**
 * 社区模块尺寸资源，与 R.dimen 的值相同（可用于 switch）
 */
public final class ResDimen {
	public static final int sns_text_size_20 = R.dimen.sns_text_size_20;
}
