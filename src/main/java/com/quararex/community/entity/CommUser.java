/*
 * Read-only community member with nickname and phone; it is Serializable, so it can be passed
 * between components.
 */
package com.quararex.community.entity;

import java.io.Serializable;

/**
 * 社区成员
 */
public class CommUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nickname;
	private String phone;

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}
}
