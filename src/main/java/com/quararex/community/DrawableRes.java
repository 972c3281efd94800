/*
 * Copies community drawable ids from R.drawable into static fields at class initialisation. Each
 * value matches its R counterpart.
 */
package com.quararex.community;

/**
 * 社区模块图片资源，与 R.drawable 的值相同（可用于 switch）
 */
public final class DrawableRes {
	public static final int sns_back_custombar = R.drawable.sns_back_custombar;
	public static final int sns_icon_add_image = R.drawable.sns_icon_add_image;
	public static final int sns_icon_arrow_down = R.drawable.sns_icon_arrow_down;
	public static final int sns_icon_arrow_up = R.drawable.sns_icon_arrow_up;
	public static final int sns_icon_load = R.drawable.sns_icon_load;
	public static final int sns_icon_no_record = R.drawable.sns_icon_no_record;
	public static final int sns_location_animation = R.drawable.sns_location_animation;
	/**
	 * This has the same name as ResString.sns_location_fail but is a different resource type, so
	 * the two ids differ.
	 */
	public static final int sns_location_fail = R.drawable.sns_location_fail;
	public static final int sns_no_search_community = R.drawable.sns_no_search_community;
	public static final int sns_not_open_community_city = R.drawable.sns_not_open_community_city;
	public static final int sns_warning_sign = R.drawable.sns_warning_sign;
}
