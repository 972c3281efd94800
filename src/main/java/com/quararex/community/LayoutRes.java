/*
 * Copies community layout ids from R.layout into static fields at class initialisation. The
 * adapters in this package pass these ids to BaseListAdapter, which inflates one row layout per
 * recycled item. Each layout an adapter uses must contain every view id that its convert method
 * casts; a missing id makes getView return null and the cast call fails.
 */
package com.quararex.community;

/**
 * 社区模块布局资源，与 R.layout 的值相同（可用于 switch）
 */
public final class LayoutRes {
	public static final int sns_activity_activity_introduce = R.layout.sns_activity_activity_introduce;
	public static final int sns_activity_activity_show_details = R.layout.sns_activity_activity_show_details;
	public static final int sns_activity_adm_activity_manger = R.layout.sns_activity_adm_activity_manger;
	public static final int sns_activity_adm_add_activity = R.layout.sns_activity_adm_add_activity;
	public static final int sns_activity_ann_magegement = R.layout.sns_activity_ann_magegement;
	public static final int sns_activity_ann_magegement_addorupdate = R.layout.sns_activity_ann_magegement_addorupdate;
	public static final int sns_activity_base_search = R.layout.sns_activity_base_search;
	public static final int sns_activity_community_activity = R.layout.sns_activity_community_activity;
	public static final int sns_activity_drafts = R.layout.sns_activity_drafts;
	public static final int sns_activity_invitation_code = R.layout.sns_activity_invitation_code;
	public static final int sns_activity_location = R.layout.sns_activity_location;
	public static final int sns_activity_my_activity_show = R.layout.sns_activity_my_activity_show;
	public static final int sns_activity_my_comm_member = R.layout.sns_activity_my_comm_member;
	public static final int sns_activity_my_community = R.layout.sns_activity_my_community;
	public static final int sns_activity_my_competitors = R.layout.sns_activity_my_competitors;
	public static final int sns_activity_my_signup_activites = R.layout.sns_activity_my_signup_activites;
	public static final int sns_activity_register = R.layout.sns_activity_register;
	public static final int sns_activity_register_agreement = R.layout.sns_activity_register_agreement;
	/**
	 * SearchResultAdapter needs tv_title, tv_name, tv_vote_count and tv_rank as TextViews, and
	 * iv_image as an ImageView.
	 */
	public static final int sns_activity_show_list_item = R.layout.sns_activity_show_list_item;
	public static final int sns_activity_start_location = R.layout.sns_activity_start_location;
	public static final int sns_activity_system_management = R.layout.sns_activity_system_management;
	public static final int sns_activity_webview = R.layout.sns_activity_webview;
	public static final int sns_adm_activity_list_item = R.layout.sns_adm_activity_list_item;
	public static final int sns_annoncement_detail = R.layout.sns_annoncement_detail;
	/**
	 * AnnoucementAdapter needs tv_title, tv_time, tv_ann_toggle, tv_ann_edit and tv_ann_delete,
	 * all as TextViews.
	 */
	public static final int sns_annoucement_item = R.layout.sns_annoucement_item;
	public static final int sns_annoucement_list = R.layout.sns_annoucement_list;
	public static final int sns_comm_member_list_item = R.layout.sns_comm_member_list_item;
	public static final int sns_dialog_act_exit = R.layout.sns_dialog_act_exit;
	public static final int sns_dialog_type_choose = R.layout.sns_dialog_type_choose;
	public static final int sns_fragment_activity_list = R.layout.sns_fragment_activity_list;
	public static final int sns_fragment_activity_show = R.layout.sns_fragment_activity_show;
	public static final int sns_fragment_competitors = R.layout.sns_fragment_competitors;
	public static final int sns_fragment_introduce = R.layout.sns_fragment_introduce;
	public static final int sns_list_item_image = R.layout.sns_list_item_image;
	/**
	 * CommunityAdapter needs tv_community_name as a TextView.
	 */
	public static final int sns_location_community_item = R.layout.sns_location_community_item;
	/**
	 * AdminListAdapter needs tv_name, tv_phone and tv_community as TextViews.
	 */
	public static final int sns_member_list_item = R.layout.sns_member_list_item;
	/**
	 * MessageListAdapter needs tv_title and tv_time as TextViews, and cb_check as a CheckBox.
	 */
	public static final int sns_message_list_item = R.layout.sns_message_list_item;
	public static final int sns_pwpupwindow = R.layout.sns_pwpupwindow;
	public static final int sns_search = R.layout.sns_search;
	public static final int sns_upload_popwindow = R.layout.sns_upload_popwindow;
	public static final int sns_view_load_button = R.layout.sns_view_load_button;
}
