/*
 * Mutable holder pairing an activity id with its vote count and forward count; it declares no
 * constructor, so all three start at zero until set.
 */
package com.quararex.community.entity;

/**
 * 投票和转发数量
 *
 */
public class VoteForwardCount {
	   private int activityId;
	   private int voteCount;
	   private int forwardCount;
	public int getActivityId() {
		return activityId;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public int getVoteCount() {
		return voteCount;
	}
	public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
	}
	public int getForwardCount() {
		return forwardCount;
	}
	public void setForwardCount(int forwardCount) {
		this.forwardCount = forwardCount;
	}
	   
	
}
