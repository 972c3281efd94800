/*
 * Backs a list view with one flat list. fill() clears it and appends the first list and then the
 * second, so the constructor and both updateData variants replace the content instead of adding to
 * it. getView reads rows by position from that list. Each row shows the address-book name, the
 * nickname (or the phone number when the nickname is empty) and a state label chosen by
 * getUserState(). Only state 1 gets a click action.
 */
package com.midatro.llwimclient.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.ui.addfriend.AddFriendNewActivity;
import com.midatro.llwimclient.android.ui.addfriend.AddFriendValidatActivity;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录: 已注册的在前(可添加、已添加或已是好友), 未注册的在后
 */
public class AddressAdapter extends BaseAdapter {
	private final Context context;
	private final EditText inputView;
	private final List<ContactsBean> list = new ArrayList<ContactsBean>();

	public AddressAdapter(Context context, List<ContactsBean> registerList, List<ContactsBean> unRegisterList,
			EditText inputView) {
		this.context = context;
		this.inputView = inputView;
		fill(registerList, unRegisterList);
	}

	/** 显示这两部分 */
	public void updateData(List<ContactsBean> registerList, List<ContactsBean> unRegisterList) {
		fill(registerList, unRegisterList);
		notifyDataSetChanged();
	}

	/** 显示这些(搜索结果) */
	public void updateData(List<ContactsBean> result) {
		fill(result, null);
		notifyDataSetChanged();
	}

	/**
	 * Either argument may be null and is then skipped. Elements are added to the adapter's own
	 * list, so later changes to the caller's lists do not show until the next fill.
	 */
	private void fill(List<ContactsBean> first, List<ContactsBean> second) {
		list.clear();
		if (first != null) {
			list.addAll(first);
		}
		if (second != null) {
			list.addAll(second);
		}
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
		name.setText(bean.getAddressName());
		desc.setVisibility(View.VISIBLE);
		desc.setText(StringUtils.isEmpty(bean.getNickname()) ? bean.getMob() : bean.getNickname());
		state.setVisibility(View.VISIBLE);
		// Rows are recycled, so the previous row's listener must be cleared; otherwise a state 3
		// or 4 row could still open the add page.
		state.setOnClickListener(null);
		// States 1, 3 and 4 have their own labels; every other value, such as 0 or 2, is shown as
		// unregistered.
		switch (bean.getUserState()) {
		case 1:
			state.setText("添加");
			state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides the keyboard opened for inputView before leaving for the validation
					// page.
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
					Bundle bundle = new Bundle();
					bundle.putString("chatId", bean.getUserId());
					bundle.putString("chatMoble", bean.getMob());
					bundle.putBoolean(AddFriendNewActivity.KEY_UPDATE_DB, true);
					context.startActivity(new Intent(context, AddFriendValidatActivity.class).putExtras(bundle));
				}
			});
			break;
		case 3:
			state.setText("已添加");
			break;
		case 4:
			state.setText("已是好友");
			break;
		default:
			state.setText("未注册");
			break;
		}
		return convertView;
	}
}
