/*
 * Serializable holder for one chat image being browsed: the chat and message it came from, plus
 * two locations. imageUrl may be a local path or an address, while remoteUrl always holds the
 * server copy.
 */
package com.midatro.llwimclient.android.entity;

import java.io.Serializable;

/**
 * 浏览的聊天图片
 */
public class ChatBrowseImageEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chatId;
	private String messageId;
	private String imageUrl; // 本地路径或地址
	private String remoteUrl; // 服务器上的地址

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}
}
