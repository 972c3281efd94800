/*
 * Lists the user's activity shows through SearchResultAdapter, using the row layout given by
 * layoutId.
 */
package com.quararex.community.ui.my;

import android.content.Context;

import com.quararex.community.adapter.SearchResultAdapter;
import com.quararex.community.entity.ActivityShow;

import java.util.List;

/**
 * 我的活动秀列表
 */
class ActivityShowAdapter extends SearchResultAdapter {

	ActivityShowAdapter(MyActivityShowActivity activity, Context context, List<ActivityShow> list, int layoutId) {
		super(context, list, layoutId);
	}
}
