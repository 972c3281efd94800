/*
 * Fills each row of the horizontal member strip with the member's name from
 * MemberAdapter.displayName, so both member lists name people the same way.
 */
package com.quararex.community.ui.my;

import android.content.Context;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.adapter.BaseListAdapter;
import com.quararex.community.adapter.ViewHolder;
import com.quararex.community.entity.CommUser;

import java.util.List;

/**
 * 我的社区横排成员：昵称（无昵称时为隐藏中间四位的手机号）
 */
class CommunityMemberAdapter extends BaseListAdapter<CommUser> {

	CommunityMemberAdapter(MyCommunityActivity activity, Context context, List<CommUser> list, int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	protected void convert(ViewHolder holder, CommUser item, int position) {
		((TextView) holder.getView(IdRes.tv_name)).setText(MemberAdapter.displayName(item));
	}
}
