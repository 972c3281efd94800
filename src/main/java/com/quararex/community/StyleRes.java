/*
 * Mirrors two community dialog style ids from R.style.
 */
package com.quararex.community;

/**
 * 社区模块样式资源，与 R.style 的值相同（可用于 switch）
 */
public final class StyleRes {
	public static final int sns_dialog = R.style.sns_dialog;
	public static final int sns_dialog_waiting = R.style.sns_dialog_waiting;
}
