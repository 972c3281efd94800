/*
 * Copies community colour ids from R.color into static fields at class initialisation, so callers
 * can use these names instead of R.color directly. Each field holds exactly the value of its R
 * counterpart.
 */
package com.quararex.community;

/**
 * 社区模块颜色资源，与 R.color 的值相同（可用于 switch）
 */
public final class ColorRes {
	public static final int sns_bg_6098b9 = R.color.sns_bg_6098b9;
	public static final int sns_bg_b7b43f = R.color.sns_bg_b7b43f;
	public static final int sns_bg_d1dadb = R.color.sns_bg_d1dadb;
	public static final int sns_bg_f8c170 = R.color.sns_bg_f8c170;
	public static final int sns_black = R.color.sns_black;
	public static final int sns_btn_hui = R.color.sns_btn_hui;
	public static final int sns_gray = R.color.sns_gray;
	public static final int sns_location_framelayout_gray = R.color.sns_location_framelayout_gray;
	public static final int sns_main_orange = R.color.sns_main_orange;
	public static final int sns_new_backgroud = R.color.sns_new_backgroud;
	public static final int sns_transparent = R.color.sns_transparent;
	public static final int sns_white = R.color.sns_white;
}
