/*
 * Turns one chat-library message into the entity the chat screen shows. It picks the subclass from
 * the message type, then fills the fields every type shares. Direction and the conversation ID
 * come from comparing the sender with AppConfig.currentUserId.
 */
package com.midatro.llwimclient.android.util;

import com.easemob.chat.EMMessage;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.entity.chat.BaseChatEntity;
import com.midatro.llwimclient.android.entity.chat.ChatTextEntity;
import com.midatro.llwimclient.android.entity.chat.ChatVideoEntity;

/**
 * 消息转为界面用的聊天实体: 文字为 ChatTextEntity, 视频为 ChatVideoEntity, 图片和语音为 BaseChatEntity
 */
public class ChatEntityFactory {

	public static BaseChatEntity create(EMMessage msg) {
		if (msg == null) {
			return null;
		}
		BaseChatEntity entity;
		// Type 1 gets text content, and type 4 gets a local video path and a file name taken from
		// the remote URL. Every other type gets only the base fields.
		if (msg.getType() == 1) {
			ChatTextEntity text = new ChatTextEntity();
			text.setContent(msg.getContent());
			entity = text;
		} else if (msg.getType() == 4) {
			ChatVideoEntity video = new ChatVideoEntity();
			video.setVideoPath(msg.getLocalUrl());
			video.setFileName(StringUtils.getFileName(msg.getRemoteUrl()));
			entity = video;
		} else {
			entity = new BaseChatEntity();
		}
		// A message counts as sent only when the sender equals the logged-in user. A null sender
		// counts as received.
		boolean send = msg.getFrom() != null && msg.getFrom().equals(AppConfig.currentUserId);
		entity.setMsgId(msg.getMsgId());
		// The chat ID is the conversation key: the recipient for groups and for own messages,
		// otherwise the sender. For example, a direct message from B to the current user is filed
		// under B.
		entity.setChatId(msg.isGroup() || send ? msg.getTo() : msg.getFrom());
		entity.setChatType(msg.isGroup() ? 1 : 0);
		entity.setFromId(msg.getFrom());
		entity.setMessageType(msg.getType());
		entity.setLocalUrl(msg.getLocalUrl());
		entity.setRemoteUrl(msg.getRemoteUrl());
		entity.setTime(msg.getMsgTime());
		entity.setSend(send);
		return entity;
	}
}
