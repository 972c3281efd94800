/*
 * Reads all groups from GroupDao when constructed and again on every notifyDataSetChanged. A
 * caller refreshes the rows by calling that method rather than by editing the list. getList
 * exposes the current list, which the next refresh replaces.
 */
package com.midatro.llwimclient.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.dao.GroupDao;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;
import com.midatro.llwimclient.android.util.ImageLoader;

import java.util.List;

/**
 * 我的群组(本地保存的), 每次刷新时重新读取
 */
public class GroupListAdapter extends BaseAdapter {
	private final Context context;
	private List<ChatGroupEntity> list;

	public GroupListAdapter(Context context) {
		this.context = context;
		list = GroupDao.getInstance().getGroups();
	}

	public List<ChatGroupEntity> getList() {
		return list;
	}

	@Override
	public void notifyDataSetChanged() {
		// The reload must come before super notifies observers, so the redraw already counts the
		// new groups.
		list = GroupDao.getInstance().getGroups();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ChatGroupEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.im_group_item, null);
		}
		ChatGroupEntity group = list.get(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.iv_group_head);
		TextView name = (TextView) convertView.findViewById(R.id.tv_group_name);
		TextView count = (TextView) convertView.findViewById(R.id.tv_group_count);
		ImageLoader.loadImage(context, head, group.getGroupIco(), R.drawable.unknowicon);
		name.setText(group.getGroupName());
		// A group whose member list is null shows as 0 people.
		count.setText((group.getMemberList() == null ? 0 : group.getMemberList().size()) + "人");
		return convertView;
	}
}
