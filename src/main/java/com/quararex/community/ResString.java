/*
 * Copies community string ids from R.string into static fields at class initialisation. Each value
 * is an id, not text; callers resolve it through Context.getString or Resources. The value matches
 * the R.string field of the same name.
 */
package com.quararex.community;

/**
 * 社区模块字符串资源，与 R.string 的值相同（可用于 switch）
 */
public final class ResString {
	public static final int sns_activity_show_detail = R.string.sns_activity_show_detail;
	public static final int sns_internet_error = R.string.sns_internet_error;
	/**
	 * Shares its name with DrawableRes.sns_location_fail, but it is a string id with a different
	 * value.
	 */
	public static final int sns_location_fail = R.string.sns_location_fail;
	public static final int sns_location_fail_message = R.string.sns_location_fail_message;
	public static final int sns_menu_update_failed = R.string.sns_menu_update_failed;
	public static final int sns_my_ctivity_show = R.string.sns_my_ctivity_show;
	public static final int sns_no_activity = R.string.sns_no_activity;
	public static final int sns_no_activity_show = R.string.sns_no_activity_show;
	public static final int sns_no_activity_show_desc = R.string.sns_no_activity_show_desc;
	public static final int sns_no_comm = R.string.sns_no_comm;
	public static final int sns_no_member = R.string.sns_no_member;
	public static final int sns_no_opened_city = R.string.sns_no_opened_city;
	public static final int sns_positioning = R.string.sns_positioning;
	public static final int sns_prompt_message1 = R.string.sns_prompt_message1;
	public static final int sns_prompt_message3 = R.string.sns_prompt_message3;
	public static final int sns_ranking = R.string.sns_ranking;
	public static final int sns_search_prompt = R.string.sns_search_prompt;
	public static final int sns_search_result = R.string.sns_search_result;
	public static final int sns_service_available = R.string.sns_service_available;
	public static final int sns_title_my_activity = R.string.sns_title_my_activity;
	public static final int sns_vote_sure_desc = R.string.sns_vote_sure_desc;
}
