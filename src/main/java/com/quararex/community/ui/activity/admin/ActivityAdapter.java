/*
 * Admin list rows reuse the text binding from ActivityListAdapter.bind. The image is left to the
 * owning activity's loadActivityImage, which receives the row position and holder.
 */
package com.quararex.community.ui.activity.admin;

import android.content.Context;

import com.quararex.community.adapter.BaseListAdapter;
import com.quararex.community.adapter.ViewHolder;
import com.quararex.community.entity.Activity_;
import com.quararex.community.ui.activity.ActivityListAdapter;

import java.util.List;

/**
 * 管理员活动列表项
 */
class ActivityAdapter extends BaseListAdapter<Activity_> {
	private final AdmActivityMangerActivity activity;

	/**
	 * The row layout id comes from the caller rather than being fixed here.
	 */
	ActivityAdapter(AdmActivityMangerActivity activity, Context context, List<Activity_> list, int layoutId) {
		super(context, list, layoutId);
		this.activity = activity;
	}

	@Override
	protected void convert(ViewHolder holder, Activity_ item, int position) {
		ActivityListAdapter.bind(context, holder, item);
		activity.loadActivityImage(position, holder, null);
	}
}
