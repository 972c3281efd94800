/*
 * Carries the fields of a new activity for submission. Callers fill it through the setters, and
 * CommunityApi.addActivity turns it into JSON with Gson. Gson reads the private fields directly,
 * so each field name becomes a JSON key, and renaming a field changes what the server receives.
 * Times are kept as strings here, unlike the long timestamps in Activity_.
 */
package com.quararex.community.entity;

/**
 * 新建活动的提交数据
 */
public class ActivityCompact {
	private int communityId;
	private String title;
	private int type;
	private String tag;
	private String introduction;
	private String cost;
	private int upperNum;
	private String beginTime;
	private String endTime;
	private String expiryDate;
	private int supportShow;
	private String showBeginTime;
	private String showEndTime;
	private int voteUpperNum;
	private String sponsorName;
	private String sponsorPhone;
	/**
	 * Sent under the JSON key pictrues, spelled as here; it is the only field with a getter, so
	 * callers can read back what they set.
	 */
	private String pictrues;

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setUpperNum(int upperNum) {
		this.upperNum = upperNum;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setSupportShow(int supportShow) {
		this.supportShow = supportShow;
	}

	public void setShowBeginTime(String showBeginTime) {
		this.showBeginTime = showBeginTime;
	}

	public void setShowEndTime(String showEndTime) {
		this.showEndTime = showEndTime;
	}

	public void setVoteUpperNum(int voteUpperNum) {
		this.voteUpperNum = voteUpperNum;
	}

	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}

	public void setSponsorPhone(String sponsorPhone) {
		this.sponsorPhone = sponsorPhone;
	}

	public String getPictrues() {
		return pictrues;
	}

	public void setPictrues(String pictrues) {
		this.pictrues = pictrues;
	}
}
