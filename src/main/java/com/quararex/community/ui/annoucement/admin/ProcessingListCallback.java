/*
 * Supplies status "1", the in-progress tab, to the shared list handling.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Context;

/**
 * 进行中的公告
 */
class ProcessingListCallback extends AnnListCallback {

	ProcessingListCallback(AnnManagementActivity activity, Context context) {
		super(activity);
	}

	@Override
	String status() {
		return "1";
	}
}
