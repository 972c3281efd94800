/*
 * Lists the names of the people offered in the select-person dialog. The list stays null until
 * setData is called; until then getCount reports 0, so the list view asks for no items. setData
 * accepts null in the same way. Rows show only getUserName, using item_select_user.
 */
package com.solvanor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.SocUser;

import java.util.List;

/**
 * 选择认证人弹窗中的人员列表
 */
public class UserListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SocUser> list;

	public UserListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<SocUser> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_select_user, parent, false);
		}
		// This lookup runs on every call, recycled row or not, since no holder is cached on the
		// row.
		TextView name = (TextView) convertView.findViewById(R.id.tv_user_name);
		name.setText(list.get(position).getUserName());
		return convertView;
	}
}
