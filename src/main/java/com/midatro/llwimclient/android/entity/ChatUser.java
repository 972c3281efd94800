/*
 * Keeps the signed-in user's account id, mobile number, password, avatar and nickname in one
 * static object that code reaches through getInstance. Because the constructor is private,
 * setInstance is the only way to swap in a whole different object.
 */
package com.midatro.llwimclient.android.entity;

import java.io.Serializable;

/**
 * 整个程序只维护一个自己的队系
 * 
 */
public class ChatUser implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Created when the class loads, so getInstance returns a non-null object unless setInstance
	 * has been given null.
	 */
	private static ChatUser instance = new ChatUser();

	private String llh;
	private String userMobile;
	private String password;
	private String userHead;
	private String nickName;

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getUserHead()
	{
		return userHead;
	}

	public void setUserHead(String userHead)
	{
		this.userHead = userHead;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getLlh()
	{
		return llh;
	}

	public void setLlh(String llh)
	{
		this.llh = llh;
	}

	public String getUserMobile()
	{
		return userMobile;
	}

	public void setUserMobile(String userMobile)
	{
		this.userMobile = userMobile;
	}

	/**
	 * Replaces the shared object; any caller still holding the old reference keeps reading the old
	 * fields.
	 */
	public static void setInstance(ChatUser instance)
	{
		ChatUser.instance = instance;
	}

	private ChatUser()
	{
	}

	public static ChatUser getInstance()
	{
		return instance;
	}
}
