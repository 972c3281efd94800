/*
 * Read-only record of an administrator's name and phone and the name of their community.
 */
package com.quararex.community.entity;

/**
 * 社区管理员
 */
public class CommunityAdmin {
	private String name;
	private String phone;
	private String communityName;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getCommunityName() {
		return communityName;
	}
}
