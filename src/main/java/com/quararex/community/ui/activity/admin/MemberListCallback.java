/*
 * Adds one page of participants to AdmSignMemberActivity, records the total count and advances
 * pageIndex. It then posts a message so MemberHandler refreshes the list.
 */
package com.quararex.community.ui.activity.admin;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.entity.Participant;
import com.quararex.community.http.HttpCallback;

import java.util.List;

/**
 * 参与人员的一页
 */
class MemberListCallback extends HttpCallback {
	private final AdmSignMemberActivity activity;

	MemberListCallback(AdmSignMemberActivity activity, Context context) {
		super(context, true, true);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		Gson gson = new Gson();
		List<Participant> list = gson.fromJson(gson.toJson(getResultByKey("participants")),
				new TypeToken<List<Participant>>() {
				}.getType());
		// pageIndex is read here before it is incremented below, so page 0 replaces earlier
		// results and later pages append.
		if (activity.pageIndex == 0) {
			activity.participants.clear();
		}
		activity.loadedParticipants.clear();
		if (list != null) {
			activity.loadedParticipants.addAll(list);
		}
		activity.participants.addAll(activity.loadedParticipants);
		Object total = getResultByKey("total");
		// When the reply has no numeric total, the number of participants loaded so far is used
		// instead.
		activity.totalCount = total instanceof Number ? ((Number) total).doubleValue() : activity.participants.size();
		activity.pageIndex++;
		activity.handler.sendEmptyMessage(0);
	}
}
