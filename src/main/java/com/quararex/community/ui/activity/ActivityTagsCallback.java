/*
 * Parses the tags list from a successful reply, stores it on CommunityActivityActivity and then
 * has that activity build its filter view from it.
 */
package com.quararex.community.ui.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.entity.ActivityTag;
import com.quararex.community.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动标签：取到后生成筛选视图
 */
class ActivityTagsCallback extends HttpCallback {
	private final CommunityActivityActivity activity;

	ActivityTagsCallback(CommunityActivityActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		Gson gson = new Gson();
		List<ActivityTag> list = gson.fromJson(gson.toJson(getResultByKey("tags")), new TypeToken<List<ActivityTag>>() {
		}.getType());
		// A missing tags list becomes an empty list, so initFilterView never sees null.
		activity.tags = list == null ? new ArrayList<ActivityTag>() : list;
		activity.initFilterView();
	}
}
