/*
 * Updates the details screen after a vote or forward request, with the kind given by loadType. Any
 * reply carrying "count" refreshes the stored counts and the count text. Forward and vote types
 * then show a toast, and a vote also locks the vote button.
 */
package com.quararex.community.ui.ActivityShow;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quararex.community.ColorRes;
import com.quararex.community.IdRes;
import com.quararex.community.entity.VoteForwardCount;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.util.ToastUtil;

/**
 * 投票、转发结果：1 查询票数，2 转发，3、4 投票
 */
class VoteCallback extends HttpCallback {
	private final ActivityShowDetailsActivity activity;
	private final int loadType;

	VoteCallback(ActivityShowDetailsActivity activity, Context context, int loadType) {
		super(context, true, true);
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	protected void responseTrue() {
		super.responseTrue();
		Gson gson = new Gson();
		if (getResultByKey("count") != null) {
			activity.voteForwardCount = gson.fromJson(gson.toJson(getResultByKey("count")), VoteForwardCount.class);
			TextView countText = (TextView) activity.findViewById(IdRes.tv_vote_count);
			// Example: 12 votes and 3 forwards show "12票  转发3".
			countText.setText(activity.voteForwardCount.getVoteCount() + "票  转发"
					+ activity.voteForwardCount.getForwardCount());
		}
		if (loadType == 2) {
			ToastUtil.show(activity, "已转发到社区");
		} else if (loadType == 3 || loadType == 4) {
			ToastUtil.show(activity, "投票成功");
			// Marking the vote both in the screen flag and on the entry (status 1), then removing
			// the listener and clickability, stops a second vote from this screen.
			activity.hasVoted = true;
			activity.activityShow.setVoteStatus(1);
			Button voteButton = (Button) activity.findViewById(IdRes.btn_vote);
			voteButton.setText("已投票 ");
			voteButton.setOnClickListener(null);
			voteButton.setClickable(false);
			voteButton.setBackgroundResource(ColorRes.sns_btn_hui);
		}
		// The count view becomes visible even when the reply had no count, in which case it shows
		// whatever text it already held.
		activity.findViewById(IdRes.tv_vote_count).setVisibility(View.VISIBLE);
	}
}
