/*
 * Holds one activity show entry as a read-only record. setVoteStatus is its only mutator, so the
 * current user's vote state can be changed locally after the record is built. The class is
 * Serializable, so a whole entry can be passed between components.
 */
package com.quararex.community.entity;

import java.io.Serializable;

/**
 * 活动秀
 */
public class ActivityShow implements Serializable {
	/**
	 * Fixed at 1L, so serialized copies still match the class after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int activityId;
	/** 1 个人秀，2 社区秀 */
	private int activityShowType;
	private String title;
	private String photos;
	private String authorAvator;
	private String authorNickname;
	private String authorMobile;
	private String authorCommunityName;
	private long pubTime;
	private long showEndTime;
	private int rank;
	private int voteCount;
	/** 0、1 投票中，2 投票已截止，其他不可投票 */
	private int status;
	/** 当前用户：1 已投票，2 不可投票 */
	private int voteStatus;

	public int getId() {
		return id;
	}

	public int getActivityId() {
		return activityId;
	}

	public int getActivityShowType() {
		return activityShowType;
	}

	public String getTitle() {
		return title;
	}

	public String getPhotos() {
		return photos;
	}

	public String getAuthorAvator() {
		return authorAvator;
	}

	public String getAuthorNickname() {
		return authorNickname;
	}

	public String getAuthorMobile() {
		return authorMobile;
	}

	public String getAuthorCommunityName() {
		return authorCommunityName;
	}

	public long getPubTime() {
		return pubTime;
	}

	public long getShowEndTime() {
		return showEndTime;
	}

	public int getRank() {
		return rank;
	}

	public int getVoteCount() {
		return voteCount;
	}

	public int getStatus() {
		return status;
	}

	public int getVoteStatus() {
		return voteStatus;
	}

	public void setVoteStatus(int voteStatus) {
		this.voteStatus = voteStatus;
	}
}
