/*
 * Mirrors two animation ids from R.anim into fields of its own.
 */
package com.quararex.community;

/**
 * 社区模块动画资源，与 R.anim 的值相同（可用于 switch）
 */
public final class AnimRes {
	public static final int sns_activity_translate_in = R.anim.sns_activity_translate_in;
	public static final int sns_zoom_in = R.anim.sns_zoom_in;
}
