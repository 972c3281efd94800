/*
 * Builds the conversation list by asking ConversationDao for every chat id and loading each
 * conversation. Ids whose conversation comes back null are skipped, since GroupManager treats null
 * as a chat without messages. The list keeps the order in which the DAO returns the ids.
 */
package com.midatro.llwimclient.android.base;

import com.easemob.chat.EMConversation;
import com.midatro.llwimclient.android.db.ConversationDao;

import java.util.ArrayList;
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
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (String chatId : ConversationDao.getInstance().getChatIds()) {
			EMConversation conversation = ConversationDao.getInstance().getConversation(chatId);
			if (conversation != null) {
				list.add(conversation);
			}
		}
		return list;
	}
}
