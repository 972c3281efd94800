/*
 * Turns a tap in the relay list into a forwarding target, using the same position layout as
 * MyContactsAdapter. Conversation rows set the activity's isChatToUSer from whether the
 * conversation is a group and pass its user name. Contact rows always target a person by user id.
 * Title rows do nothing. When the activity has no message to forward, a tap only writes a log
 * line.
 */
package com.midatro.llwimclient.android.ui;

import android.view.View;
import android.widget.AdapterView;

import com.midatro.llwimclient.android.util.LogUtils2;

class MyOnItemClickListener implements AdapterView.OnItemClickListener {
	final ChatRelayContactsActivity activity;
	
	MyOnItemClickListener(ChatRelayContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		//转发对话框
		if (activity.chatEntity!=null) {
			if (activity.conversationList != null && activity.contactsList == null) {// 只有最近联系人
				if (position == 0) {
				} else if (position > 0
						&& position <= activity.conversationList.size()) {
					// This must be set before showRelayDialog, because that method reads it to
					// pick the lookup and the chat type.
					activity.isChatToUSer = !activity.conversationList
							.get(position - 1).isGroup();
					activity.showRelayDialog(activity.conversationList
							.get(position - 1).getUserName(),activity.chatEntity);

				}
			} else if (activity.conversationList == null
					&& activity.contactsList != null) {// 只有所有联系人
				if (position == 0) {
				} else if (position > 0
						&& position <= activity.contactsList.size()) {
					activity.isChatToUSer = true;
					activity.showRelayDialog(activity.contactsList.get(
							position - 1).getUserId(),activity.chatEntity);
				}
			} else if (activity.conversationList != null
					&& activity.contactsList != null) {// 两者都存在
				if (position == 0) {
				} else if (position > 0
						&& position <= activity.conversationList.size()) {
					activity.isChatToUSer = !activity.conversationList.get(
							position - 1).isGroup();
					activity.showRelayDialog(activity.conversationList
							.get(position - 1).getUserName(),activity.chatEntity);
				} else if (position == activity.conversationList.size() + 1) {
				} else if (position > activity.conversationList.size() + 1) {
					activity.isChatToUSer = true;
					// Same offset as the adapter: with 3 conversations, position 5 selects contact
					// index 0.
					activity.showRelayDialog(activity.contactsList.get(
							position - 2 - activity.conversationList.size())
							.getUserId(),activity.chatEntity);
				}
			}
		}else {
			LogUtils2.d(ChatRelayContactsActivity.TAG, "======获取的ChatEntity为null======>");
		}

	}
}
