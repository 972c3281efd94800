/*
 * Serializable friend-request notice that InviteDao maps to and from one invites row. Its status
 * says who asked whom and how the request ended.
 */
package com.midatro.llwimclient.android.entity;

import java.io.Serializable;

/**
 * 好友申请及其结果的通知
 */
public class InviteMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Set by InviteDao.saveMessage from the inserted rowid. It stays 0 until then.
	 */
	private int id; // 本地ID
	/**
	 * Stored in the fromId column, and deleteMessage uses it to find rows.
	 */
	private String from; // 对方ID
	private String name;
	private String head;
	private String reason; // 申请的验证信息
	private long time;
	/**
	 * Persisted as the constant's name, so renaming a constant makes rows with the old name fail
	 * to read.
	 */
	private InviteMesageStatus status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	/** 通知的状态 */
	public enum InviteMesageStatus {
		/** 对方申请加我 */
		BEINVITEED,
		/** 我同意了对方的申请 */
		AGREED,
		/** 我拒绝了对方的申请 */
		REFUSED,
		/** 对方同意了我的申请 */
		BEAGREED,
		/** 对方拒绝了我的申请 */
		BEREFUSED,
		/** 我申请加对方 */
		FRIENDREQUEST
	}
}
