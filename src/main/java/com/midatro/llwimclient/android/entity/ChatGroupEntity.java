/*
 * Serializable group record that GroupDao maps to and from one chat_groups row. groupId is that
 * table's primary key. The member list is the only field that is not a single column; it is stored
 * comma-joined.
 */
package com.midatro.llwimclient.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 群组
 */
public class ChatGroupEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String groupId;
	private String groupName;
	private String groupIco; // 群头像
	private String description; // 群简介
	private String owner; // 群主ID
	/**
	 * After GroupDao.read this is never null; an empty column becomes an empty list.
	 */
	private List<String> memberList; // 成员ID
	/**
	 * Stored by GroupDao in its own two_dimension column.
	 */
	private String two_dimension; // 群二维码图片地址

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupIco() {
		return groupIco;
	}

	public void setGroupIco(String groupIco) {
		this.groupIco = groupIco;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public List<String> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<String> memberList) {
		this.memberList = memberList;
	}

	public String getTwo_dimension() {
		return two_dimension;
	}

	public void setTwo_dimension(String two_dimension) {
		this.two_dimension = two_dimension;
	}
}
