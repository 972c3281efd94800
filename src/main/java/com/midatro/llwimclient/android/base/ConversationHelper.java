package com.midatro.llwimclient.android.base;

import com.easemob.chat.EMConversation;
import com.midatro.llwimclient.android.db.ConversationDao;

import java.util.List;

/**
 * 会话列表(本地保存的消息), 最近有消息的在前
 */
public class ConversationHelper {
	private static final ConversationHelper instance = new ConversationHelper();

	public static ConversationHelper getInstance() {
		return instance;
	}

	public List<EMConversation> getConversationList() {
		return ConversationDao.getInstance().getConversations();
	}
}
