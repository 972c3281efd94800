/*
 * Serializable bean for one message: its title, link, time, type and content, all strings with
 * plain getters and setters.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

/**
 * 消息
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String infoUrl;
	private String msgTime;
	/**
	 * msgType is a string, so any check against it is a text comparison.
	 */
	private String msgType;
	/**
	 * msg_content keeps snake_case while the other fields use camelCase, and its accessors follow
	 * the field name.
	 */
	private String msg_content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}
}
