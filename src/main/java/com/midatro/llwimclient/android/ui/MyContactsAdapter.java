/*
 * Lays out the forwarding targets as flat list positions: a title row, the recent conversations, a
 * second title row, and then all contacts. A section is dropped when its list is null. getCount,
 * getItemViewType, getView and isEnabled each recompute the same mapping from position to row from
 * the activity's two lists. They must stay in step with each other and with MyOnItemClickListener.
 * Entry rows show a group name or a contact's display name, plus an avatar loaded through
 * ImageLoader.
 */
package com.midatro.llwimclient.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.dao.GroupDao;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.StringUtils;

class MyContactsAdapter  extends BaseAdapter {
	final ChatRelayContactsActivity activity;
	MyContactsAdapter(ChatRelayContactsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Two layouts exist, title and entry. ListView recycles a convertView only within the same
	 * type, and getView's reuse of the holder depends on that.
	 */
	@Override
	public int getViewTypeCount() {

		return 2;
	}

	/**
	 * With 3 conversations and 5 contacts, position 0 is a title (0), positions 1 to 3 are
	 * conversations (1), position 4 is the second title (0), and positions 5 to 9 are contacts
	 * (1). When both lists are null the result is 0.
	 */
	@Override
	public int getItemViewType(int position) {
		int p = 0;
		if (activity.conversationList != null && activity.contactsList == null) {
			if (position == 0) {
				p = 0;
			} else if (position > 0 && position <= activity.conversationList.size()) {
				p = 1;
			}
		} else if (activity.conversationList == null && activity.contactsList != null) {
			if (position == 0) {
				p = 0;
			} else if (position > 0 && position <= activity.contactsList.size()) {
				p = 1;
			}
		} else if (activity.conversationList != null && activity.contactsList != null) {
			if (position == 0) {
				p = 0;
			} else if (position > 0 && position <= activity.conversationList.size()) {
				p = 1;
			} else if (position == activity.conversationList.size() + 1) {
				p = 0;
			} else if (position > activity.conversationList.size() + 1) {
				p = 1;
			}
		}
		return p;
	}

	/**
	 * Each present section adds one title row, so an empty but non-null list still yields its
	 * title. With 3 conversations and 5 contacts the count is 3 + 5 + 2 = 10. With both lists null
	 * it is 0.
	 */
	@Override
	public int getCount() {
		if (activity.conversationList != null && activity.contactsList == null) {// 只有最近联系人
			return activity.conversationList.size() + 1;
		} else if (activity.conversationList == null && activity.contactsList != null) {// 只有所有联系人
			return activity.contactsList.size() + 1;
		} else if (activity.conversationList != null && activity.contactsList != null) {// 两者都存在
			return activity.conversationList.size() + activity.contactsList.size() + 2;
		}
		return 0;
	}

	/**
	 * Rows are not exposed as items. The click listener works out its target from the position
	 * alone.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A new view is inflated by position and its holder is kept as the tag; a recycled view reuses
	 * its holder. The second half then binds data by position using the same branches.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			// The holder fills only titleText for a title layout, or only ivHead and tvUserName
			// for an entry layout. The binding below touches only the fields that its layout
			// filled.
			holder = new ViewHolder(activity);
			if (activity.conversationList != null && activity.contactsList == null) {// 只有最近联系人
				if (position == 0) {// 标题
					convertView = View
							.inflate(activity.context, R.layout.view_relay_contacts_list_title, null);
					holder.titleText=(TextView) convertView.findViewById(R.id.tv_title);
					holder.titleText.setClickable(false);//初始化标题不可点击
				} else if (position > 0 && position <= activity.conversationList.size()) {
					convertView = View
							.inflate(activity.context, R.layout.view_relay_contacts_list_item, null);
					holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
					holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);

				}
			} else if (activity.conversationList == null && activity.contactsList != null) {// 只有所有联系人
				if (position == 0) {// 标题
					convertView = View
							.inflate(activity.context, R.layout.view_relay_contacts_list_title, null);
					holder.titleText=(TextView) convertView.findViewById(R.id.tv_title);
					holder.titleText.setClickable(false);//初始化标题不可点击
				} else if (position > 0 && position <= activity.contactsList.size()) {
					convertView = View
							.inflate(activity.context, R.layout.view_relay_contacts_list_item, null);
					holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
					holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);

				}
			} else if (activity.conversationList != null && activity.contactsList != null) {// 两者都存在
				if (position == 0) {// 标题
					convertView = View
							.inflate(activity.context, R.layout.view_relay_contacts_list_title, null);
					holder.titleText=(TextView) convertView.findViewById(R.id.tv_title);
					holder.titleText.setClickable(false);//初始化标题不可点击
				} else if (position > 0 && position <= activity.conversationList.size()) {
					convertView = View
							.inflate(activity.context, R.layout.view_relay_contacts_list_item, null);
					holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
					holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
				} else if (position == activity.conversationList.size() + 1) {// 标题
					convertView = View
							.inflate(activity.context, R.layout.view_relay_contacts_list_title, null);
					holder.titleText=(TextView) convertView.findViewById(R.id.tv_title);
					holder.titleText.setClickable(false);//初始化标题不可点击
				} else if (position > activity.conversationList.size() + 1) {
					convertView = View
							.inflate(activity.context, R.layout.view_relay_contacts_list_item, null);
					holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
					holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);

				}
			}
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		if (activity.conversationList != null && activity.contactsList == null) {// 只有最近联系人
			if (position == 0) {
				holder.titleText.setText("最近联系人");
			} else if (position > 0 && position <= activity.conversationList.size()) {
				// position - 1 skips the title row, so position 1 maps to conversation 0.
				final EMConversation conversation = activity.conversationList.get(position - 1);
				// A group conversation's user name is used as a group id. Any other conversation's
				// user name is used as a contact id.
				if (conversation.isGroup()) {
					ChatGroupEntity group = GroupDao.getInstance().getGroup(
							conversation.getUserName());
					String groupName = group.getGroupName();
					holder.tvUserName.setText(groupName);
					String imageUrl = group.getGroupIco();
					ImageLoader.loadImage(activity.context,
							holder.ivHead, imageUrl, R.drawable.unknowicon);
				} else {
					ContactsBean user = ContactsManager.getInstance().getContact(
							conversation.getUserName());

					// The name falls back from remark to nickname to user id, the same order
					// showRelayDialog uses.
					String remark = user.getRemark();

					if (StringUtils.isEmpty(remark))
						remark = user.getNickname();
					if (StringUtils.isEmpty(remark))
						remark = user.getUserId();
					holder.tvUserName.setText(remark);
					String imageUrl = user.getHead_ico();
					ImageLoader.loadImage(activity.context,
							holder.ivHead, imageUrl, R.drawable.unknowicon);
				}
			}
		} else if (activity.conversationList == null && activity.contactsList != null) {// 只有所有联系人
			if (position == 0) {
				holder.titleText.setText("所有联系人");
			} else if (position > 0 && position <= activity.contactsList.size()) {
				// When only contacts exist there is a single title row, so position 1 maps to
				// contact 0.
				final ContactsBean user = activity.contactsList.get(position - 1);
				String remark = user.getRemark();
				if (StringUtils.isEmpty(remark))
					remark = user.getNickname();
				if (StringUtils.isEmpty(remark))
					remark = user.getUserId();
				holder.tvUserName.setText(remark);
				String imageUrl = user.getHead_ico();
				ImageLoader.loadImage(activity.context,
						holder.ivHead, imageUrl, R.drawable.unknowicon);

			}
		} else if (activity.conversationList != null && activity.contactsList != null) {// 两者都存在
			if (position == 0) {
				holder.titleText.setText("最近联系人");
			} else if (position > 0 && position <= activity.conversationList.size()) {
				final EMConversation conversation = activity.conversationList.get(position - 1);
				if (conversation.isGroup()) {
					ChatGroupEntity group = GroupDao.getInstance().getGroup(
							conversation.getUserName());
					String groupName = group.getGroupName();
					holder.tvUserName.setText(groupName);
					String imageUrl = group.getGroupIco();
					ImageLoader.loadImage(activity.context,
							holder.ivHead, imageUrl, R.drawable.unknowicon);
				} else {
					ContactsBean user = ContactsManager.getInstance().getContact(
							conversation.getUserName());
					String remark = user.getRemark();
					if (StringUtils.isEmpty(remark))
						remark = user.getNickname();
					if (StringUtils.isEmpty(remark))
						remark = user.getUserId();
					holder.tvUserName.setText(remark);
					String imageUrl = user.getHead_ico();
					ImageLoader.loadImage(activity.context,
							holder.ivHead, imageUrl, R.drawable.unknowicon);
				}
			} else if (position == activity.conversationList.size() + 1) {
				holder.titleText.setText("所有联系人");
			} else if (position > activity.conversationList.size() + 1) {
				// Subtracting 2 skips both title rows, and subtracting the conversation count
				// skips the conversation rows. With 3 conversations, position 5 maps to contact
				// index 0.
				final ContactsBean user = activity.contactsList.get(position - 2 - activity.conversationList.size());
				String remark = user.getRemark();
				if (StringUtils.isEmpty(remark))
					remark = user.getNickname();
				if (StringUtils.isEmpty(remark))
					remark = user.getUserId();
				holder.tvUserName.setText(remark);
				String imageUrl = user.getHead_ico();
				ImageLoader.loadImage(activity.context,
						holder.ivHead, imageUrl, R.drawable.unknowicon);
			}
		}

		return convertView;
	}

	/**
	 * Title positions return false so that the ListView does not treat them as selectable. This
	 * matches the click listener ignoring them.
	 */
	@Override
	public boolean isEnabled(int position) {
		if (activity.conversationList != null && activity.contactsList == null) {// 只有最近联系人
			if (position == 0) {
				return false;
			} else if (position > 0 && position <= activity.conversationList.size()) {
				return true;
			}
		} else if (activity.conversationList == null && activity.contactsList != null) {// 只有所有联系人
			if (position == 0) {
				return false;
			} else if (position > 0 && position <= activity.contactsList.size()) {
				return true;
			}
		} else if (activity.conversationList != null && activity.contactsList != null) {// 两者都存在
			if (position == 0) {
				return false;
			} else if (position > 0 && position <= activity.conversationList.size()) {
				return true;
			} else if (position == activity.conversationList.size() + 1) {
				return false;
			} else if (position > activity.conversationList.size() + 1) {
				return true;
			}
		}

		// Positions outside every range, including the case where both lists are null, fall
		// through to enabled.
		return true;
	}
}
