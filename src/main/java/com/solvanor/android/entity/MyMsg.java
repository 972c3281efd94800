/*
 * Serializable record of one locally kept message: an int id, a separate string msgId, title,
 * content, a boolean state, time, icon and URL, each with a plain getter and setter.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

/**
 * 我的消息(存于本地数据库)
 */
public class MyMsg implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * id and msgId are separate fields, an int and a string, and nothing here ties one to the
	 * other.
	 */
	private int id;
	private String msgId;
	private String msgTitle;
	private String msgContent;
	/**
	 * msgState is false until set, and its getter uses the is prefix rather than get.
	 */
	private boolean msgState;
	private String msgTime;
	private String msgIcon;
	private String msgUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public boolean isMsgState() {
		return msgState;
	}

	public void setMsgState(boolean msgState) {
		this.msgState = msgState;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public String getMsgIcon() {
		return msgIcon;
	}

	public void setMsgIcon(String msgIcon) {
		this.msgIcon = msgIcon;
	}

	public String getMsgUrl() {
		return msgUrl;
	}

	public void setMsgUrl(String msgUrl) {
		this.msgUrl = msgUrl;
	}
}
