/*
 * Applies a search reply to the search screen. Typed entries replace its result list, the adapter
 * is notified, and either the list or the no-result prompt is shown.
 */
package com.quararex.community.ui.ActivityShow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.IdRes;
import com.quararex.community.entity.ActivityShow;
import com.quararex.community.http.HttpCallback;

import java.util.List;

/**
 * 活动秀搜索结果
 */
class SearchResultCallback extends HttpCallback {
	private final SearchActivityShowActivity activity;
	private final String keyword;

	SearchResultCallback(SearchActivityShowActivity activity, Context context) {
		super(context);
		this.activity = activity;
		// The keyword is captured when the request is made, so the reply can later be matched
		// against the text that is current then.
		this.keyword = activity.keyword;
	}

	@Override
	protected void responseTrue() {
		// A reply to a text other than the current one is dropped.
		if (!keyword.equals(activity.keyword)) {
			// Example: typing "a" and then "ab" sends two requests. If the reply for "a" arrives
			// last, it is dropped here and does not overwrite the results for "ab".
			return;
		}
		Gson gson = new Gson();
		List<ActivityShow> list = gson.fromJson(gson.toJson(getResultByKey("shows")), new TypeToken<List<ActivityShow>>() {
		}.getType());
		// Clearing before adding replaces old results, even when the new list is null or empty.
		activity.activityShows.clear();
		if (list != null) {
			activity.activityShows.addAll(list);
		}
		activity.resultAdapter.notifyDataSetChanged();
		View noResult = activity.findViewById(IdRes.rel_no_search);
		View listView = activity.findViewById(IdRes.lv_search_community);
		// An empty result hides the list and shows a prompt naming the searched keyword; otherwise
		// the list shows and the prompt hides.
		if (activity.activityShows.isEmpty()) {
			noResult.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			((TextView) activity.findViewById(IdRes.tv_prompt_no_search)).setText("没有搜索到“" + activity.keyword + "”");
		} else {
			noResult.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
}
