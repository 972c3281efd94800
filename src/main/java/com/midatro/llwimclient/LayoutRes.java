/*
 * Maps names to the chat module's layout ids: 48 static final int fields, each a direct alias of
 * an R.layout id, with no logic beyond the field reads. The fields are sorted alphabetically by
 * alias name, so a new layout belongs at its place in that order. A layout removed from the
 * resources breaks compilation here before it reaches any caller.
 */
package com.midatro.llwimclient;

/**
 * Resource ids of the chat module's layouts, the same constants as R.layout (usable in switch).
 */
public final class LayoutRes {
	/**
	 * Each alias carries the same name as its layout resource, except activity_login below.
	 */
	public static final int activity_chat_choose_pic = R.layout.activity_chat_choose_pic;
	public static final int activity_chat_video_play = R.layout.activity_chat_video_play;
	/**
	 * This is the only alias whose name differs from its resource: callers use activity_login,
	 * which points at the im_activity_login layout, so searching for either name alone misses the
	 * other.
	 */
	public static final int activity_login = R.layout.im_activity_login;
	public static final int activity_personal_settings = R.layout.activity_personal_settings;
	public static final int activity_search = R.layout.activity_search;
	public static final int activity_start_chat = R.layout.activity_start_chat;
	public static final int add_friend_add_address_act = R.layout.add_friend_add_address_act;
	public static final int add_friend_new_activity = R.layout.add_friend_new_activity;
	public static final int add_friend_new_friend_act = R.layout.add_friend_new_friend_act;
	public static final int add_friend_recommend_list_item = R.layout.add_friend_recommend_list_item;
	public static final int add_friend_result_act = R.layout.add_friend_result_act;
	public static final int add_friend_validating_act = R.layout.add_friend_validating_act;
	public static final int add_friend_validating_success_dialog = R.layout.add_friend_validating_success_dialog;
	public static final int chat_activity_group_info = R.layout.chat_activity_group_info;
	public static final int chat_activity_msg_collection = R.layout.chat_activity_msg_collection;
	public static final int chat_activity_self_info = R.layout.chat_activity_self_info;
	public static final int chat_pull_headview = R.layout.chat_pull_headview;
	public static final int choose_contact_act = R.layout.choose_contact_act;
	public static final int common_dialog = R.layout.common_dialog;
	public static final int contact_contacts_frag = R.layout.contact_contacts_frag;
	public static final int creating_group_dialog = R.layout.creating_group_dialog;
	public static final int fragment_chat_show_image = R.layout.fragment_chat_show_image;
	public static final int friend_list_item = R.layout.friend_list_item;
	public static final int friend_recommend_act = R.layout.friend_recommend_act;
	public static final int group_delete_member_frag = R.layout.group_delete_member_frag;
	public static final int group_member_remove_grid_item = R.layout.group_member_remove_grid_item;
	public static final int group_modify_name_frag = R.layout.group_modify_name_frag;
	public static final int group_qr_code_frag = R.layout.group_qr_code_frag;
	public static final int group_setting_main_act = R.layout.group_setting_main_act;
	public static final int group_transfer_frag = R.layout.group_transfer_frag;
	public static final int horizontal_listview_footview_add = R.layout.horizontal_listview_footview_add;
	public static final int horizontal_listview_footview_delete = R.layout.horizontal_listview_footview_delete;
	public static final int horizontal_listview_item = R.layout.horizontal_listview_item;
	public static final int info_friend_act = R.layout.info_friend_act;
	public static final int info_friend_modify_mark_act = R.layout.info_friend_modify_mark_act;
	public static final int info_friend_more_popwindow = R.layout.info_friend_more_popwindow;
	public static final int info_self_qr_code_act = R.layout.info_self_qr_code_act;
	public static final int info_stranger_act = R.layout.info_stranger_act;
	public static final int mygroup_headview = R.layout.mygroup_headview;
	public static final int report_list_item = R.layout.report_list_item;
	public static final int view_allphoto_head = R.layout.view_allphoto_head;
	public static final int view_chat_pic_longclick_dialog = R.layout.view_chat_pic_longclick_dialog;
	public static final int view_contacts_list_item = R.layout.view_contacts_list_item;
	public static final int view_image_dir_pop_list = R.layout.view_image_dir_pop_list;
	public static final int view_img_file_list = R.layout.view_img_file_list;
	public static final int view_pohtowall_grid = R.layout.view_pohtowall_grid;
	public static final int view_search_contacts_info_show = R.layout.view_search_contacts_info_show;
	public static final int view_search_conversation_item = R.layout.view_search_conversation_item;

	/**
	 * Private and empty, so the class is never instantiated and only its static fields are used.
	 */
	private LayoutRes() {
	}
}
