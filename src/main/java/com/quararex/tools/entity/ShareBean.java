package com.quararex.tools.entity;

/**
 * 分享配置（微信分享的标题、链接、摘要）
 */
public class ShareBean {

	private String title;
	private String targeturl;
	private String summary;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTargeturl() {
		return targeturl;
	}

	public void setTargeturl(String targeturl) {
		this.targeturl = targeturl;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
