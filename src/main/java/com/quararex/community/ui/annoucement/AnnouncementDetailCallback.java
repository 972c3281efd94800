/*
 * Parses the message object from a successful reply into messageDetail and fills the title, time
 * and content views.
 */
package com.quararex.community.ui.annoucement;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.community.entity.MessageDetail;
import com.quararex.community.util.DateUtils;
import com.quararex.httputils.ResponseCallback;

/**
 * 公告内容
 */
class AnnouncementDetailCallback extends ResponseCallback {
	private final AnnouncementDetailActivity activity;

	AnnouncementDetailCallback(AnnouncementDetailActivity activity, Context context) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		Gson gson = new Gson();
		activity.messageDetail = gson.fromJson(gson.toJson(getResultByKey("message")), MessageDetail.class);
		// A missing message leaves the views untouched, although messageDetail has still been set
		// to null.
		if (activity.messageDetail == null) {
			return;
		}
		activity.titleView.setText(activity.messageDetail.getTitle());
		// The creation time is shown as the date plus hours and minutes, in yyyy-MM-dd HH:mm form.
		activity.timeView.setText(DateUtils.formatDate(activity.messageDetail.getCreateTime(), "yyyy-MM-dd HH:mm"));
		activity.contentView.setText(activity.messageDetail.getContent());
	}
}
