/*
 * Holds one announcement for the admin side. It is passed whole between components as
 * Serializable, stored as a row in the draft table by DraftManager, and turned into JSON by Gson
 * in CommunityApi.submitAnnouncement, where each private field name is the JSON key. pubTime has a
 * getter but no setter, so it keeps whatever value it had when the object was built.
 */
package com.quararex.community.entity;

import java.io.Serializable;

/**
 * 社区公告（管理员端）；status：0 草稿，1 进行中，3 已过期，4 隐藏
 */
public class Annoucement implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * For drafts loaded by DraftManager.getAll, this holds the local SQLite row id.
	 */
	private long id;
	private String title;
	private String content;
	private String createName;
	private String createPhone;
	private long expiredTime;
	private int isTop;
	private String photoURL;
	private int status;
	private long pubTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getCreatePhone() {
		return createPhone;
	}

	public void setCreatePhone(String createPhone) {
		this.createPhone = createPhone;
	}

	public long getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public String getPhotoURL() {
		return photoURL;
	}

	public void setPhotoURL(String photoURL) {
		this.photoURL = photoURL;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getPubTime() {
		return pubTime;
	}
}
