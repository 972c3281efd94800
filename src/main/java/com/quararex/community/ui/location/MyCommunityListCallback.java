/*
 * Handles the community-list responses for both the by-city request from LocationActivity and the
 * by-location request from MyLocationCallBack. It writes straight into the activity's
 * communityList, adapter and panels.
 */
package com.quararex.community.ui.location;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.entity.Community;
import com.quararex.community.http.HttpCallback;
import com.quararex.httputils.entity.HttpResult;

import java.util.List;

/**
 * 获取社区列表的回调
 * 
 */
class MyCommunityListCallback extends HttpCallback {
	final LocationActivity activity;

	public MyCommunityListCallback(LocationActivity modular, Context context) {
		super(context, true, true);
		activity = modular;
	}

	@Override
	protected void responseTrue() {
		super.responseTrue();
		Gson gson = new Gson();
		// A response without the "communities" key leaves the list and views unchanged.
		if (getResultByKey("communities") != null) {

			List<Community> cList = gson.fromJson(
					gson.toJson(getResultByKey("communities")),
					new TypeToken<List<Community>>() {
					}.getType());
			// A non-empty list replaces the contents in place and shows the list; an empty list
			// hides it and switches to the no-opened-community panel.
			if (cList != null && cList.size() > 0) {
				activity.communityList.clear();
				activity.communityList.addAll(cList);
				activity.comAdapter.notifyDataSetChanged();
				activity.lv_community.setVisibility(View.VISIBLE);
				activity.rel_location_fail.setVisibility(View.GONE);
			} else {
				activity.lv_community.setVisibility(View.GONE);
				activity.setNoOpenedCommunity();
			}
		}
	}

	@Override
	protected void responseFalse(HttpResult resultData) {
		super.responseFalse(resultData);
		// Only result code "500" clears the list; any other failure keeps the previous communities
		// on screen.
		if (resultData.getResultCode().equals("500")) {
			activity.communityList.clear();
			activity.comAdapter.notifyDataSetChanged();
		}
	}
}
