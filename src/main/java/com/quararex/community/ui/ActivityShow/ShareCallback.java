/*
 * On a successful share, posts an empty message to the details screen's handler instead of
 * refreshing directly, so the refresh runs through that handler.
 */
package com.quararex.community.ui.ActivityShow;

import com.quararex.community.c.ShareReceiver;

/**
 * 微信分享成功
 */
class ShareCallback implements ShareReceiver.ShareListener {
	private final ActivityShowDetailsActivity activity;

	ShareCallback(ActivityShowDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareSuccess() {
		activity.handler.sendEmptyMessage(0);
	}
}
