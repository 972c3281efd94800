package com.quararex.tools.entity;

/**
 * 分享内容，Gson序列化后上报
 */
public class ShareEntity {

	private String mediaType;
	private String title;
	private String url;

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
