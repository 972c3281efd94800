/*
 * Opens the activity-show search marked as coming from "competitor". It adds the activity's id as
 * "activityid" only when the screen has an activity loaded; otherwise the search gets no id.
 */
package com.quararex.community.ui.my;

import android.content.Intent;
import android.view.View;

import com.quararex.community.ui.ActivityShow.SearchActivityShowActivity;

/**
 * 搜索本活动的参赛作品
 */
class SearchClickListener implements View.OnClickListener {
	private final MyCompetitorsActivity activity;

	SearchClickListener(MyCompetitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchActivityShowActivity.class);
		intent.putExtra("from", "competitor");
		if (activity.activity != null) {
			intent.putExtra("activityid", activity.activity.getActivityId());
		}
		activity.startActivity(intent);
	}
}
