/*
 * Binds community admin records to rows, showing name, phone and community name.
 */
package com.quararex.community.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.entity.CommunityAdmin;

import java.util.List;

/**
 * 社区管理员列表
 */
public class AdminListAdapter extends BaseListAdapter<CommunityAdmin> {

	/**
	 * Takes the list before the context, the opposite of the base constructor.
	 */
	public AdminListAdapter(List<CommunityAdmin> list, Context context) {
		super(context, list, LayoutRes.sns_member_list_item);
	}

	@Override
	protected void convert(ViewHolder holder, CommunityAdmin item, int position) {
		((TextView) holder.getView(IdRes.tv_name)).setText(item.getName());
		((TextView) holder.getView(IdRes.tv_phone)).setText(item.getPhone());
		((TextView) holder.getView(IdRes.tv_community)).setText(item.getCommunityName());
	}
}
