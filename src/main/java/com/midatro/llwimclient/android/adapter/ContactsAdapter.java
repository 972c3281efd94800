/*
 * Holds a reference to the caller's list, or to an empty list when given null. setData swaps in a
 * new list and redraws; updateData does the same, and refresh only redraws. A row with no
 * address-book name shows just the display name and hides the phone and state views. A row that
 * has one shows the phone and either an add button for state 1 or the unregistered label.
 */
package com.midatro.llwimclient.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.ui.addfriend.AddFriendValidatActivity;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表; 通讯录中的人(有通讯录名字)另外显示手机号和状态, 已注册未添加的可以点"添加"
 */
public class ContactsAdapter extends BaseAdapter {
	private final Context context;
	private List<ContactsBean> list;

	public ContactsAdapter(List<ContactsBean> list, Context context) {
		this.context = context;
		this.list = list == null ? new ArrayList<ContactsBean>() : list;
	}

	/**
	 * Same as the other constructor, with the arguments in the opposite order.
	 */
	public ContactsAdapter(Context context, List<ContactsBean> list) {
		this(list, context);
	}

	public void updateData(List<ContactsBean> list) {
		setData(list);
	}

	public void setData(List<ContactsBean> list) {
		this.list = list == null ? new ArrayList<ContactsBean>() : list;
		notifyDataSetChanged();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ContactsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.im_contacts_item, null);
		}
		final ContactsBean bean = list.get(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.iv_contact_head);
		TextView name = (TextView) convertView.findViewById(R.id.tv_contact_name);
		TextView desc = (TextView) convertView.findViewById(R.id.tv_contact_desc);
		TextView state = (TextView) convertView.findViewById(R.id.tv_contact_state);
		ImageLoader.loadImage(context, head, bean.getHead_ico(), R.drawable.unknowicon);
		// Cleared before the early return as well, so a recycled row that had an add button loses
		// it.
		state.setOnClickListener(null);
		if (StringUtils.isEmpty(bean.getAddressName())) {
			name.setText(StringUtils.getDisplayName(bean));
			desc.setVisibility(View.GONE);
			state.setVisibility(View.GONE);
			return convertView;
		}
		name.setText(bean.getAddressName());
		desc.setVisibility(View.VISIBLE);
		desc.setText(bean.getMob());
		state.setVisibility(View.VISIBLE);
		// Every state other than 1, including the 3 and 4 that AddressAdapter labels as added or
		// friends, is shown as unregistered here.
		if (bean.getUserState() == 1) {
			state.setText("添加");
			state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike AddressAdapter, this bundle carries no KEY_UPDATE_DB flag and the
					// keyboard is not hidden first.
					Bundle bundle = new Bundle();
					bundle.putString("chatId", bean.getUserId());
					bundle.putString("chatMoble", bean.getMob());
					context.startActivity(new Intent(context, AddFriendValidatActivity.class)
							.putExtras(bundle));
				}
			});
		} else {
			state.setText("未注册");
		}
		return convertView;
	}
}
