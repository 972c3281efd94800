/*
 * Renders its own copy of the conversation list. Each group conversation is looked up in GroupDao
 * and each single chat in ContactsManager, by the conversation's user name. The last message
 * supplies the preview and the time, and the unread count controls the badge.
 */
package com.midatro.llwimclient.android.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.dao.GroupDao;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表: 好友或群的名字和头像、最后一条消息、时间和未读数
 */
public class ConversationAdapter extends ArrayAdapter<EMConversation> {

	public ConversationAdapter(Context context, int resource, List<EMConversation> objects) {
		// Copying here means the ArrayAdapter works on its own list: the caller's later changes
		// are not seen, and add or remove calls on this adapter do not touch the caller's list.
		super(context, resource, new ArrayList<EMConversation>(objects));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.im_conversation_item, null);
		}
		EMConversation conversation = getItem(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.iv_conversation_head);
		TextView name = (TextView) convertView.findViewById(R.id.tv_conversation_name);
		TextView message = (TextView) convertView.findViewById(R.id.tv_conversation_msg);
		TextView time = (TextView) convertView.findViewById(R.id.tv_conversation_time);
		TextView unread = (TextView) convertView.findViewById(R.id.tv_conversation_unread);
		if (conversation.isGroup()) {
			ChatGroupEntity group = GroupDao.getInstance().getGroup(conversation.getUserName());
			// A group missing from GroupDao falls back to its raw id for the name and to the
			// default icon.
			name.setText(group == null ? conversation.getUserName() : group.getGroupName());
			ImageLoader.loadImage(getContext(), head, group == null ? null : group.getGroupIco(),
					R.drawable.unknowicon);
		} else {
			ContactsBean user = ContactsManager.getInstance().getContact(conversation.getUserName());
			name.setText(StringUtils.getDisplayName(user));
			ImageLoader.loadImage(getContext(), head, user.getHead_ico(), R.drawable.unknowicon);
		}
		EMMessage last = conversation.getLastMessage();
		message.setText(getMessageDesc(last));
		// The time is shown as month-day with 24-hour time; when there is no last message it stays
		// blank.
		time.setText(last == null ? "" : DateFormat.format("MM-dd HH:mm", last.getMsgTime()));
		int count = conversation.getUnreadMsgCount();
		// With zero unread the badge is hidden, but the count is still written so the text is
		// correct whenever a later bind shows it.
		unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		unread.setText(String.valueOf(count));
		return convertView;
	}

	/** 消息的简短说明: 文字原样, 其它为 [图片] [语音] [视频] */
	private static String getMessageDesc(EMMessage msg) {
		if (msg == null) {
			return "";
		}
		// Types outside 1 to 4 give an empty preview, the same as a null message.
		switch (msg.getType()) {
		case 1:
			return msg.getContent();
		case 2:
			return "[图片]";
		case 3:
			return "[语音]";
		case 4:
			return "[视频]";
		default:
			return "";
		}
	}
}
