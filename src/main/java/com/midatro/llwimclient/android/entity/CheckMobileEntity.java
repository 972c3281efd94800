/*
 * Describes one contact after checking whether its mobile number is registered, carrying the
 * address-book name, nickname, avatar, relation and account id. Registration and "add clicked"
 * states are kept as the string constants declared here rather than booleans, so callers must
 * compare with equals.
 */
package com.midatro.llwimclient.android.entity;

import java.io.Serializable;

/**
 * 检测手机号是否注册过实体类
 */
public class CheckMobileEntity implements Serializable
{
	private static final long serialVersionUID = 1L;

	// 是否注册的状态
	public static final String REGISTER_LLW = "1";
	/**
	 * Values stored in isRegister; any other string, including null, matches neither constant.
	 */
	public static final String UNREGISTER_LLW = "0";

	/**
	 * Values stored in isClickAdd; nothing here defaults the field, so a fresh object holds null,
	 * not "0".
	 */
	public static final String IS_CLICK_ADD_TRUE = "1";
	public static final String IS_CLICK_ADD_FALSE = "0";

	/**
	 * 是否点击了添加，取值见 IS_CLICK_ADD_TRUE / IS_CLICK_ADD_FALSE
	 */
	private String isClickAdd;
	private String addressName;
	private String nickname;
	private String head_ico;
	private String mobile;
	private String relation;
	private String isRegister;// 是否为已注册状态，0表示未注册，1表示已注册
	private String llh;

	public String getIsClickAdd()
	{
		return isClickAdd;
	}

	public void setIsClickAdd(String isClickAdd)
	{
		this.isClickAdd = isClickAdd;
	}

	public String getAddressName()
	{
		return addressName;
	}

	public void setAddressName(String addressName)
	{
		this.addressName = addressName;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getHead_ico()
	{
		return head_ico;
	}

	public void setHead_ico(String head_ico)
	{
		this.head_ico = head_ico;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getRelation()
	{
		return relation;
	}

	public void setRelation(String relation)
	{
		this.relation = relation;
	}

	public String getIsRegister()
	{
		return isRegister;
	}

	public void setIsRegister(String isRegister)
	{
		this.isRegister = isRegister;
	}

	public String getLlh()
	{
		return llh;
	}

	public void setLlh(String llh)
	{
		this.llh = llh;
	}

	@Override
	public String toString()
	{
		// Only mobile, relation, isRegister and llh appear, so log output omits the address name,
		// nickname, avatar and click state.
		return "[mobile=" + mobile + ", relation=" + relation + ", isRegister=" + isRegister + ", llh=" + llh + "]";
	}

}
