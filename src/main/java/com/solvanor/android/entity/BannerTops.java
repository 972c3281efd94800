/*
 * Serializable holder for one home-page headline entry: its title, link URL and news type string,
 * each with a plain getter and setter.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

/**
 * 首页头条
 */
public class BannerTops implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String url;
	private String newsType;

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

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}
}
