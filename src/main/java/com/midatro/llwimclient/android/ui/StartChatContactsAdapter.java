package com.midatro.llwimclient.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.StringUtils;

class StartChatContactsAdapter extends BaseAdapter {

	final StartChatActivity activity;

	StartChatContactsAdapter(StartChatActivity startchatactivity) {
		activity = startchatactivity;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return activity.contactList == null ? 0 : activity.contactList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data; callers read activity.contactList by position
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup viewgroup) {
		StartChatViewHolder holder;
		// Recycled rows reuse the ViewHolder stored as the view's tag.
		if (convertView == null) {
			holder = new StartChatViewHolder(activity);
			convertView = View.inflate(activity.context, LayoutRes.view_contacts_list_item, null);
			holder.headImage = (ImageView) convertView.findViewById(IdRes.iv_head);
			holder.userName = (TextView) convertView.findViewById(IdRes.tv_user_name);
			holder.checkImage = (ImageView) convertView.findViewById(IdRes.iv_check_icon);
			convertView.setTag(holder);
		} else {
			holder = (StartChatViewHolder) convertView.getTag();
		}
		ContactsBean contactsBean = activity.contactList.get(index);
		// Both branches set the icon, because a recycled row still shows its previous state.
		if (contactsBean.isChecked()) {
			holder.checkImage.setImageResource(DrawableRes.checked);
		} else {
			holder.checkImage.setImageResource(DrawableRes.unchecked);
		}
		// The label prefers the remark, then the nickname, then the user id, moving on whenever
		// StringUtils.a is true for the current value.
		String remarkName = contactsBean.getRemark();
		if (StringUtils.isEmpty(remarkName))
			remarkName = contactsBean.getNickname();
		if (StringUtils.isEmpty(remarkName))
			remarkName = contactsBean.getUserId();
		holder.userName.setText(remarkName);
		ImageLoader.loadImage(activity.context, holder.headImage, contactsBean.getHead_ico(),
				DrawableRes.unknowicon);
		return convertView;
	}
}
