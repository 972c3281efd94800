/*
 * Binds community member rows with a display name, a masked phone and the activity's community
 * name; displayName is shared with the horizontal member strip.
 */
package com.quararex.community.ui.my;

import android.content.Context;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.adapter.BaseListAdapter;
import com.quararex.community.adapter.ViewHolder;
import com.quararex.community.entity.CommUser;
import com.quararex.community.util.StringUtil;

import java.util.List;

/**
 * 社区成员列表：昵称、手机号
 */
class MemberAdapter extends BaseListAdapter<CommUser> {
	/**
	 * Read when each row binds, so a communityName set later shows on the next redraw.
	 */
	private final MyCommunityMemberActivity activity;

	MemberAdapter(MyCommunityMemberActivity activity, Context context, List<CommUser> list, int layoutId) {
		super(context, list, layoutId);
		this.activity = activity;
	}

	static String displayName(CommUser user) {
		// An empty nickname falls back to the masked phone.
		return !StringUtil.isEmpty(user.getNickname()) ? user.getNickname() : StringUtil.maskPhone(user.getPhone());
	}

	@Override
	protected void convert(ViewHolder holder, CommUser item, int position) {
		((TextView) holder.getView(IdRes.tv_name)).setText(displayName(item));
		((TextView) holder.getView(IdRes.tv_phone)).setText(StringUtil.maskPhone(item.getPhone()));
		((TextView) holder.getView(IdRes.tv_community)).setText(activity.communityName);
	}
}
