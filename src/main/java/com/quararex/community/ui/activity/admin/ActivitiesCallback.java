package com.quararex.community.ui.activity.admin;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.entity.Activity_;
import com.quararex.community.http.CustomLoadView;
import com.quararex.community.http.HttpCallback;

import java.util.List;

/**
 * 管理员活动列表的一页：接在已加载的活动后，不足一页时不再加载更多
 */
class ActivitiesCallback extends HttpCallback {
	private final AdmActivityMangerActivity activity;

	ActivitiesCallback(AdmActivityMangerActivity activity, Context context, boolean showDialog, boolean showToast,
			CustomLoadView loadView) {
		super(context, showDialog, showToast, loadView);
		this.activity = activity;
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
		activity.activities.addAll(activity.newActivities);
		if (!activity.newActivities.isEmpty()) {
			activity.pageIndex++;
		}
		activity.listView.setPullLoadEnable(activity.newActivities.size() >= 10);
		activity.updateList();
	}
}
