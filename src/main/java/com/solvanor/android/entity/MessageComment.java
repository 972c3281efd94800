/*
 * Serializable bean for a comment notice on an article: the article's title, link and text,
 * oriContent, and the new comment with its author nick, time and head icon. All eight fields are
 * strings with plain getters and setters.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

/**
 * 资讯评论消息
 */
public class MessageComment implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String infoUrl;
	private String infoText;
	/**
	 * oriContent and commentContent are stored separately, so both texts can be shown side by
	 * side.
	 */
	private String oriContent;
	private String commentContent;
	private String commentNick;
	private String commentTime;
	/**
	 * headIcon is held as a plain string with no format check.
	 */
	private String headIcon;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public String getInfoText() {
		return infoText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public String getOriContent() {
		return oriContent;
	}

	public void setOriContent(String oriContent) {
		this.oriContent = oriContent;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCommentNick() {
		return commentNick;
	}

	public void setCommentNick(String commentNick) {
		this.commentNick = commentNick;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}
}
