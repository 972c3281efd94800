package com.quararex.tools.entity;

import java.io.Serializable;

/**
 * 用户资讯频道项
 */
public class ChannelItem implements Serializable {

	private String channelId;
	private String userCanDel;
	private String url;

	public String getChannelId() {
		return channelId;
	}

	public String getUserCanDel() {
		return userCanDel;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
