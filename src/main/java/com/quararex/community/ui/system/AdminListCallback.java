/*
 * Handles a successful community-admin response by replacing the management screen's admin list
 * with the "admins" result. It then tells the list adapter to redraw.
 */
package com.quararex.community.ui.system;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.entity.CommunityAdmin;
import com.quararex.community.http.HttpCallback;

import java.util.List;

/**
 * 社区管理员列表
 */
class AdminListCallback extends HttpCallback {
	private final SystemManagementActivity activity;

	AdminListCallback(SystemManagementActivity activity, Context context, boolean showDialog, boolean showToast) {
		super(context, showDialog, showToast);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		Gson gson = new Gson();
		// Round-tripping the result through JSON turns the generic result object into a list of
		// CommunityAdmin.
		List<CommunityAdmin> list = gson.fromJson(gson.toJson(getResultByKey("admins")),
				new TypeToken<List<CommunityAdmin>>() {
				}.getType());
		// Cleared before filling, so a missing or null result shows an empty list.
		activity.admins.clear();
		if (list != null) {
			activity.admins.addAll(list);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
