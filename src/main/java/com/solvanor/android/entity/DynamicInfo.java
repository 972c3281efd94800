/*
 * Serializable, read-only record for one entry of the post list: the author's nick and icon,
 * title, place with distance unit, time, three counters, the current user's like flag and a nested
 * DynamicEntity holding images and description. toString covers the id, type, texts and counters
 * but leaves out headIcon, distanceUnit, momentsTime and contentJson.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

/**
 * 动态(朋友圈)列表中的一条:发布人、标题、内容(图片/分享的原动态)、位置与计数
 */
public class DynamicInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int momentsId;
	// 1:普通动态 2:分享的动态
	private int momentsType;
	private String title;
	private String nick;
	private String headIcon;
	private String place;
	private String distanceUnit;
	private String momentsTime;
	/**
	 * The counters are stored as they arrive; nothing here updates them when a like, comment or
	 * share happens.
	 */
	private int commentCount;
	private int likeCount;
	private int shareCount;
	// 0:未点赞
	private int hasLike;
	/**
	 * Not initialized here, so it stays null unless the source data supplies it.
	 */
	private DynamicEntity contentJson;

	public int getMomentsId() {
		return momentsId;
	}

	public int getMomentsType() {
		return momentsType;
	}

	public String getTitle() {
		return title;
	}

	public String getNick() {
		return nick;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public String getPlace() {
		return place;
	}

	public String getDistanceUnit() {
		return distanceUnit;
	}

	public String getMomentsTime() {
		return momentsTime;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public int getHasLike() {
		return hasLike;
	}

	public DynamicEntity getContentJson() {
		return contentJson;
	}

	@Override
	public String toString() {
		return "DynamicInfo{momentsId=" + momentsId + ", momentsType=" + momentsType + ", title='" + title
				+ "', nick='" + nick + "', place='" + place + "', commentCount=" + commentCount
				+ ", likeCount=" + likeCount + ", shareCount=" + shareCount + ", hasLike=" + hasLike + "}";
	}
}
