/*
 * Adapter over a list owned by the caller; it reuses the insured-user row layout to show the name,
 * area and remark. It keeps the list reference, so a caller that changes the list and then
 * notifies the adapter sees the change.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.MultiUserEntity;

import java.util.List;

/**
 * 群身份认证的人员列表：姓名、参保地、上次认证情况
 */
class MultiUserListAdapter extends BaseAdapter {
	private final Context context;
	private final List<MultiUserEntity> users;

	MultiUserListAdapter(Context context, List<MultiUserEntity> users) {
		this.context = context;
		// Stored by reference, not copied; AuthListFragment depends on this when it refills users
		// and calls notifyDataSetChanged.
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; otherwise its three texts are
		// overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_soc_user, parent, false);
		}
		MultiUserEntity user = users.get(position);
		((TextView) convertView.findViewById(R.id.tv_soc_name)).setText(user.getAuth_name());
		((TextView) convertView.findViewById(R.id.tv_soc_area)).setText(user.getAuth_area());
		((TextView) convertView.findViewById(R.id.tv_soc_card)).setText(user.getAuth_remark());
		return convertView;
	}
}
