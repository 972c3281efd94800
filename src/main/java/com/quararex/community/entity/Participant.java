/*
 * Immutable record of one activity sign-up, filled completely by the constructor.
 */
package com.quararex.community.entity;

/**
 * 活动报名人
 */
public class Participant {
	/** 报名用户昵称 */
	private String userName;
	/** 报名用户手机号 */
	private String userPhone;
	private int activityId;
	private String communityName;
	/** 填写的姓名 */
	private String realName;
	/** 填写的电话 */
	private String phone;

	/**
	 * Four of the six arguments are strings, so swapping two of them, for example userPhone and
	 * phone, still compiles; keep the declared argument order.
	 */
	public Participant(String userName, String userPhone, int activityId, String communityName, String realName,
			String phone) {
		this.userName = userName;
		this.userPhone = userPhone;
		this.activityId = activityId;
		this.communityName = communityName;
		this.realName = realName;
		this.phone = phone;
	}

	public String getCommunityName() {
		return communityName;
	}

	public String getRealName() {
		return realName;
	}

	public String getPhone() {
		return phone;
	}
}
