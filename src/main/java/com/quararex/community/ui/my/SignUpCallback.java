/*
 * Handles a successful sign-up activities response by copying the "activities" result into the
 * owning screen's list. It then asks that screen's handler to redraw, which calls showList on the
 * main thread.
 */
package com.quararex.community.ui.my;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.entity.Activity_;
import com.quararex.community.http.CustomLoadView;
import com.quararex.community.http.HttpCallback;

import java.util.List;

/**
 * 我报名的活动
 */
class SignUpCallback extends HttpCallback {
	private final MySignUpActivitesActivity activity;

	SignUpCallback(MySignUpActivitesActivity activity, Context context, boolean showDialog, boolean showToast,
			CustomLoadView loadView) {
		super(context, showDialog, showToast, loadView);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		Gson gson = new Gson();
		// Whatever object getResultByKey returns is written back out as JSON and read again as a
		// typed list, so Gson builds real Activity_ instances.
		List<Activity_> list = gson.fromJson(gson.toJson(getResultByKey("activities")), new TypeToken<List<Activity_>>() {
		}.getType());
		// The list is cleared even when the key is missing, so a null result leaves the screen
		// showing an empty list rather than stale entries.
		activity.activities.clear();
		if (list != null) {
			activity.activities.addAll(list);
		}
		activity.handler.sendEmptyMessage(0);
	}
}
