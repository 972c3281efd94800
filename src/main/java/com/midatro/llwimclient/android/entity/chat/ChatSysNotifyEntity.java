/*
 * Chat message that adds only the system notification text, held in msgNotify, to the fields it
 * inherits.
 */
package com.midatro.llwimclient.android.entity.chat;

/**
 * 系统推送消息的类型
 */
public class ChatSysNotifyEntity extends BaseChatEntity
{
	private static final long serialVersionUID = 1L;
	private String msgNotify;
	public String getMsgNotify()
	{
		return msgNotify;
	}
	public void setMsgNotify(String msgNotify)
	{
		this.msgNotify = msgNotify;
	}
	
}
