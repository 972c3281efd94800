/*
 * Text message: BaseChatEntity plus the message string, with its own serialVersionUID.
 */
package com.midatro.llwimclient.android.entity.chat;

/**
 * 文字消息
 */
public class ChatTextEntity extends BaseChatEntity {
	private static final long serialVersionUID = 1L;
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
