/*
 * Stand-in for the Easemob SDK's EMConversation (com.easemob.chat, not served by any registry): a
 * plain holder of one conversation (a user or a group) and its messages, oldest first, as the chat
 * client's own database gives them.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String userName;
	private final boolean group;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public EMConversation(String userName, boolean group) {
		this.userName = userName;
		this.group = group;
	}

	/** The other user's id, or the group id. */
	public String getUserName() {
		return userName;
	}

	public boolean isGroup() {
		return group;
	}

	public void addMessage(EMMessage message) {
		messages.add(message);
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public EMMessage getMessage(String msgId) {
		for (EMMessage m : messages) {
			if (m.getMsgId() != null && m.getMsgId().equals(msgId)) {
				return m;
			}
		}
		return null;
	}

	public EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public int getUnreadMsgCount() {
		int n = 0;
		for (EMMessage m : messages) {
			if (m.isUnread()) {
				n++;
			}
		}
		return n;
	}
}
