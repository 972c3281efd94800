/*
 * Carries the fields of one like notification as plain properties; the getters and setters store
 * and return values unchanged, with no validation or derived state.
 */
package com.solvanor.android.entity;

/**
 * Has only the implicit no-argument constructor, so a new instance has every String field null and
 * likeTime 0 until the setters fill them.
 */
public class MessageLike {
	private String busiType;
	private String headIcon;
	private String infoTitle;
	private String infoUrl;
	private String likeLlh;
	private String likeNick;
	private String likeText;
	/**
	 * likeTime is the one numeric field; the class gives it no unit and does no formatting, so
	 * display code must convert it.
	 */
	private long likeTime;
	private String likeType;
	private String oriContent;
	/**
	 * oriContent and oriContentId are independent fields; setting the text neither sets nor checks
	 * the id.
	 */
	private String oriContentId;
	private String infoText;
	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getInfoText() {
		return infoText;
	}
	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}
	public String getBusiType() {
		return busiType;
	}
	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}
	public String getHeadIcon() {
		return headIcon;
	}
	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}
	public String getInfoTitle() {
		return infoTitle;
	}
	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}
	public String getInfoUrl() {
		return infoUrl;
	}
	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}
	public String getLikeLlh() {
		return likeLlh;
	}
	public void setLikeLlh(String likeLlh) {
		this.likeLlh = likeLlh;
	}
	public String getLikeNick() {
		return likeNick;
	}
	public void setLikeNick(String likeNick) {
		this.likeNick = likeNick;
	}
	public String getLikeText() {
		return likeText;
	}
	public void setLikeText(String likeText) {
		this.likeText = likeText;
	}
	public long getLikeTime() {
		return likeTime;
	}
	public void setLikeTime(long likeTime) {
		this.likeTime = likeTime;
	}
	public String getLikeType() {
		return likeType;
	}
	public void setLikeType(String likeType) {
		this.likeType = likeType;
	}
	public String getOriContent() {
		return oriContent;
	}
	public void setOriContent(String oriContent) {
		this.oriContent = oriContent;
	}
	public String getOriContentId() {
		return oriContentId;
	}
	public void setOriContentId(String oriContentId) {
		this.oriContentId = oriContentId;
	}
	
}
