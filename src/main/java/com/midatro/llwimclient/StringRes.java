/*
 * Fourteen aliases of R.string ids in alphabetical order, each named exactly like its resource. A
 * string removed from the resources breaks compilation here before it reaches any caller.
 */
package com.midatro.llwimclient;

/**
 * Resource ids of the chat module's strings, the same constants as R.string (usable in switch).
 */
public final class StringRes {
	public static final int chat_setting = R.string.chat_setting;
	public static final int choose_contact = R.string.choose_contact;
	public static final int delete_exit = R.string.delete_exit;
	public static final int dissolution_group = R.string.dissolution_group;
	public static final int group_name = R.string.group_name;
	public static final int group_transfer = R.string.group_transfer;
	public static final int name_in_group = R.string.name_in_group;
	public static final int net_error_go_check = R.string.net_error_go_check;
	public static final int report_message = R.string.report_message;
	public static final int report_reason = R.string.report_reason;
	public static final int report_submit_word = R.string.report_submit_word;
	public static final int submit = R.string.submit;
	public static final int sure = R.string.sure;
	public static final int unconnect_im_server = R.string.unconnect_im_server;

	/**
	 * Private and empty, so only the static fields are ever used.
	 */
	private StringRes() {
	}
}
