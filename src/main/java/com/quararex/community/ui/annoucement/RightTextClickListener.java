/*
 * Opens AnnouncementEditActivity with the current messages when the title's right text is tapped.
 * Nothing happens before the list has loaded.
 */
package com.quararex.community.ui.annoucement;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 编辑公告列表
 */
class RightTextClickListener implements com.quararex.community.view.RightTextClickListener {
	private final AnnouncementListActivity activity;

	RightTextClickListener(AnnouncementListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightTextClick() {
		if (activity.messages == null) {
			return;
		}
		Intent intent = new Intent(activity, AnnouncementEditActivity.class);
		// The messages are copied into an ArrayList and cast to Serializable, so they can go into
		// the intent extras.
		intent.putExtra("messagesList", (Serializable) new ArrayList<Object>(activity.messages));
		activity.startActivity(intent);
	}
}
