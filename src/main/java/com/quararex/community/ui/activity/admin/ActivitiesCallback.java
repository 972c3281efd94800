/*
 * Handles one page reply for AdmActivityMangerActivity, writing into its newActivities,
 * activities, pageIndex and listView, and then calling updateList.
 */
package com.quararex.community.ui.activity.admin;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.entity.Activity_;
import com.quararex.community.http.CustomLoadView;
import com.quararex.community.http.HttpCallback;

import java.util.List;

/**
 * 管理员活动列表的一页：第一页替换列表，以后各页接在已加载的活动后，不足一页时不再加载更多
 */
class ActivitiesCallback extends HttpCallback {
	private final AdmActivityMangerActivity activity;
	/** 请求的页 */
	private final int page;

	ActivitiesCallback(AdmActivityMangerActivity activity, Context context, boolean showDialog, boolean showToast,
			CustomLoadView loadView) {
		super(context, showDialog, showToast, loadView);
		this.activity = activity;
		// The page is captured when the request is built, so the reply applies to the page it
		// asked for even if pageIndex changes meanwhile.
		this.page = activity.pageIndex;
	}

	@Override
	protected void responseTrue() {
		Gson gson = new Gson();
		List<Activity_> list = gson.fromJson(gson.toJson(getResultByKey("activities")), new TypeToken<List<Activity_>>() {
		}.getType());
		activity.newActivities.clear();
		if (list != null) {
			activity.newActivities.addAll(list);
		}
		if (page == 0) {
			activity.activities.clear();
		}
		activity.activities.addAll(activity.newActivities);
		if (!activity.newActivities.isEmpty()) {
			// pageIndex advances only when the page had items, so after an empty reply the same
			// page is requested next time. Example: page 2 with 4 items sets pageIndex to 3 and
			// turns load-more off.
			activity.pageIndex = page + 1;
		}
		activity.listView.setPullLoadEnable(activity.newActivities.size() >= 10);
		activity.updateList();
	}
}
