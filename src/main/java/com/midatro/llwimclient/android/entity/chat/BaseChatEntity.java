/*
 * Serializable base for one chat message in the UI layer; subclasses add the payload, for example
 * text. It carries the message's identity, its chat and sender, and the local and remote file
 * locations.
 */
package com.midatro.llwimclient.android.entity.chat;

import java.io.Serializable;

/**
 * 一条聊天消息
 */
public class BaseChatEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String msgId;
	private String chatId; // 单聊为对方ID, 群聊为群ID
	/**
	 * Matches the isGroup flag in the messages table: 0 means one-to-one and 1 means group.
	 */
	private int chatType; // 0 单聊, 1 群聊
	private String fromId; // 发送者
	/**
	 * The codes start at 1, so the default 0 matches no listed type.
	 */
	private int messageType; // 1 文字, 2 图片, 3 语音, 4 视频
	private String localUrl; // 本地文件
	private String remoteUrl; // 服务器上的文件地址
	private long time;
	/**
	 * Defaults to false, so a message counts as received until this is set.
	 */
	private boolean send; // 是自己发出的

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean isSend() {
		return send;
	}

	public void setSend(boolean send) {
		this.send = send;
	}
}
