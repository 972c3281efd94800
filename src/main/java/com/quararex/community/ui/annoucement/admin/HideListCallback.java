/*
 * Supplies status "4", the hidden tab, to the shared list handling.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Context;

/**
 * 隐藏的公告
 */
class HideListCallback extends AnnListCallback {

	HideListCallback(AnnManagementActivity activity, Context context) {
		super(activity);
	}

	@Override
	String status() {
		return "4";
	}
}
