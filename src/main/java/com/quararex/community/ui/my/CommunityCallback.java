/*
 * Loads the first page of members, the member total and the logo of the my-community screen into
 * the activity, then posts to its handler to bind them.
 */
package com.quararex.community.ui.my;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.entity.CommUser;
import com.quararex.community.http.HttpCallback;

import java.util.ArrayList;

/**
 * 我的社区：成员第一页、成员总数、社区标志
 */
class CommunityCallback extends HttpCallback {
	private final MyCommunityActivity activity;

	CommunityCallback(MyCommunityActivity activity, Context context) {
		super(context, true, true);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		Gson gson = new Gson();
		ArrayList<CommUser> list = gson.fromJson(gson.toJson(getResultByKey("members")),
				new TypeToken<ArrayList<CommUser>>() {
				}.getType());
		activity.members = list == null ? new ArrayList<CommUser>() : list;
		Object total = getResultByKey("total");
		// Falls back to the list size when total is missing or not a number, so 5 members with no
		// total give 5.0.
		activity.memberCount = total instanceof Number ? ((Number) total).doubleValue() : activity.members.size();
		Object logo = getResultByKey("logo");
		// A missing logo leaves the URL null.
		activity.logoUrl = logo == null ? null : logo.toString();
		activity.handler.sendEmptyMessage(0);
	}
}
