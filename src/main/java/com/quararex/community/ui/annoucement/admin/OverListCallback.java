/*
 * Supplies status "3", the expired tab, to the shared list handling.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Context;

/**
 * 已过期的公告
 */
class OverListCallback extends AnnListCallback {

	OverListCallback(AnnManagementActivity activity, Context context) {
		super(activity);
	}

	@Override
	String status() {
		return "3";
	}
}
