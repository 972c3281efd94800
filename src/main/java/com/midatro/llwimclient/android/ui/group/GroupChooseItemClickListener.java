/*
 * Opens the chat for the tapped group and closes the list screen, passing the group id and chat
 * type 1 in the bundle.
 */
package com.midatro.llwimclient.android.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.midatro.llwimclient.android.entity.ChatGroupEntity;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;

class GroupChooseItemClickListener implements AdapterView.OnItemClickListener {
    final GroupChooseActivity activity;

    GroupChooseItemClickListener(GroupChooseActivity groupchooseactivity)
    {
        this.activity = groupchooseactivity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表第一行为下拉刷新头部
		ChatGroupEntity group = activity.adapter.getList().get(position-1);
		String groupId = group.getGroupId();
		
		//转到群聊
		Bundle b = new Bundle();
		b.putString("chatId", groupId);
		b.putInt("chatType", 1);
		activity.switchActivityFinish(ChatActivity.class, b);
	}
}
