package com.quararex.tools.entity;

/**
 * 资讯频道
 */
public class Channel {

	private int id;
	private String channelName;

	public int getId() {
		return id;
	}

	public String getChannelName() {
		return channelName;
	}
}
