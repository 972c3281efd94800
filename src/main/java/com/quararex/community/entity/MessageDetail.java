/*
 * Read-only title, content and creation time of an announcement shown to users.
 */
package com.quararex.community.entity;

/**
 * 社区公告内容（用户端）
 */
public class MessageDetail {
	private String title;
	private String content;
	private long createTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}
}
