/*
 * Treats a tap on any member in the strip like a click on the strip itself by passing it to the
 * activity's onClick; the tapped position is ignored.
 */
package com.quararex.community.ui.my;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.community.IdRes;

/**
 * 点击成员打开成员列表
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {
	private final MyCommunityActivity activity;

	MemberItemClickListener(MyCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onClick(activity.findViewById(IdRes.lv_comm_member));
	}
}
