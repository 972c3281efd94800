/*
 * Handles one page of community members. The first page (pageOffset 0) clears the list.
 * loadedMembers holds only this page, the full list grows by it, and pageOffset advances by its
 * size before the handler rebinds. With 20 loaded and 8 returned, pageOffset becomes 28.
 */
package com.quararex.community.ui.my;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.entity.CommUser;
import com.quararex.community.http.HttpCallback;

import java.util.List;

/**
 * 社区成员的一页
 */
class MemberCallback extends HttpCallback {
	private final MyCommunityMemberActivity activity;

	MemberCallback(MyCommunityMemberActivity activity, Context context) {
		super(context, true, true);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		Gson gson = new Gson();
		List<CommUser> list = gson.fromJson(gson.toJson(getResultByKey("members")), new TypeToken<List<CommUser>>() {
		}.getType());
		if (activity.pageOffset == 0) {
			activity.members.clear();
		}
		activity.loadedMembers.clear();
		if (list != null) {
			activity.loadedMembers.addAll(list);
		}
		activity.members.addAll(activity.loadedMembers);
		activity.pageOffset += activity.loadedMembers.size();
		activity.handler.sendEmptyMessage(0);
	}
}
