/*
 * Handles one page of the user's activity shows. The page replaces the list when pageOffset is 0
 * and is appended otherwise. pageOffset then grows by the page size, pull-to-load stays enabled
 * only for pages of 10 or more, and the handler shows the list.
 */
package com.quararex.community.ui.my;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.entity.ActivityShow;
import com.quararex.community.http.CustomLoadView;
import com.quararex.community.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动秀的一页
 */
class ActivityShowCallback extends HttpCallback {
	private final MyActivityShowActivity activity;

	ActivityShowCallback(MyActivityShowActivity activity, Context context, boolean showDialog, boolean showToast,
			CustomLoadView loadView) {
		super(context, showDialog, showToast, loadView);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		Gson gson = new Gson();
		List<ActivityShow> list = gson.fromJson(gson.toJson(getResultByKey("shows")), new TypeToken<List<ActivityShow>>() {
		}.getType());
		// A missing list becomes empty so the counts below still work: with offset 10 and 7
		// loaded, the offset becomes 17 and loading more is disabled.
		activity.loadedActivities = list == null ? new ArrayList<ActivityShow>() : list;
		if (activity.pageOffset == 0) {
			activity.activities.clear();
		}
		activity.activities.addAll(activity.loadedActivities);
		activity.pageOffset += activity.loadedActivities.size();
		activity.listView.setPullLoadEnable(activity.loadedActivities.size() >= 10);
		activity.handler.sendEmptyMessage(0);
	}
}
