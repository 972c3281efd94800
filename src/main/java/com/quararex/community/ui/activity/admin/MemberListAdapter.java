/*
 * Binds Participant items to rows of the layout passed in by the caller. convert sets three text
 * views and needs no other state.
 */
package com.quararex.community.ui.activity.admin;

import android.content.Context;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.adapter.BaseListAdapter;
import com.quararex.community.adapter.ViewHolder;
import com.quararex.community.entity.Participant;

import java.util.List;

/**
 * 活动参与人员：姓名、电话、社区
 */
class MemberListAdapter extends BaseListAdapter<Participant> {

	MemberListAdapter(AdmSignMemberActivity activity, Context context, List<Participant> list, int layoutId) {
		super(context, list, layoutId);
	}

	/**
	 * Each call sets all three fields, so a recycled row never keeps a previous participant's
	 * text.
	 */
	@Override
	protected void convert(ViewHolder holder, Participant item, int position) {
		((TextView) holder.getView(IdRes.tv_name)).setText(item.getRealName());
		((TextView) holder.getView(IdRes.tv_phone)).setText(item.getPhone());
		((TextView) holder.getView(IdRes.tv_community)).setText(item.getCommunityName());
	}
}
