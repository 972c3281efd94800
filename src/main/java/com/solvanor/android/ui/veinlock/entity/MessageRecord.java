/*
 * A serializable record of three strings: the message text, and its date and time kept as separate
 * strings. The fields are set and read only through plain getters and setters.
 */
package com.solvanor.android.ui.veinlock.entity;

import java.io.Serializable;

/**
 * 门锁消息记录
 */
public class MessageRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	private String messageInfo;
	private String strDate;
	private String strTime;

	public String getMessageInfo() {
		return messageInfo;
	}

	public void setMessageInfo(String messageInfo) {
		this.messageInfo = messageInfo;
	}

	public String getStrDate() {
		return strDate;
	}

	public void setStrDate(String strDate) {
		this.strDate = strDate;
	}

	public String getStrTime() {
		return strTime;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}
}
