/*
 * Shares the loaded announcement through the system share chooser as plain text. The title is the
 * subject, and the body is the title, a newline, then the content.
 */
package com.quararex.community.ui.annoucement;

import android.content.Intent;

import com.quararex.community.view.RightTextClickListener;

/**
 * 分享公告（系统分享）
 */
class ShareClickListener implements RightTextClickListener {
	private final AnnouncementDetailActivity activity;

	ShareClickListener(AnnouncementDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightTextClick() {
		// Nothing can be shared until the detail has loaded.
		if (activity.messageDetail == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.messageDetail.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, activity.messageDetail.getTitle() + "\n" + activity.messageDetail.getContent());
		activity.startActivity(Intent.createChooser(intent, "分享公告"));
	}
}
