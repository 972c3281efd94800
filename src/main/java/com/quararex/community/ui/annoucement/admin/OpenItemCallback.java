/*
 * Result of fetching one announcement before opening it. The parsed announcement goes to
 * openAnnouncement with the target screen and hide flag given at construction. Every outcome
 * clears isLoading so another item can be opened, and a missing announcement opens nothing.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.community.entity.Annoucement;
import com.quararex.httputils.entity.HttpResult;
import com.quararex.httputils.ResponseCallback;

/**
 * 取到公告详情后打开修改或详情界面
 */
class OpenItemCallback extends ResponseCallback {
	private final AnnManagementActivity activity;
	private final Class<?> target;
	private final boolean ishide;

	OpenItemCallback(AnnManagementActivity activity, Context context, int position, Class<?> target, boolean ishide) {
		super(activity);
		this.activity = activity;
		this.target = target;
		this.ishide = ishide;
	}

	@Override
	protected void responseTrue() {
		activity.isLoading = false;
		Gson gson = new Gson();
		// The JSON round-trip turns the generic result into an Annoucement.
		Annoucement annoucement = gson.fromJson(gson.toJson(getResultByKey("announcement")), Annoucement.class);
		if (annoucement != null) {
			activity.openAnnouncement(annoucement, target, ishide);
		}
	}

	@Override
	protected void responseFalse(HttpResult httpResult) {
		activity.isLoading = false;
	}

	@Override
	protected void responseError() {
		activity.isLoading = false;
	}
}
