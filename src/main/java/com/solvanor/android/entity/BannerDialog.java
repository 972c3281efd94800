/*
 * Serializable holder for a home-screen pop-up ad, with its title, image path, jump URL and detail
 * text, each behind a plain getter and setter.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

/**
 * 首页弹窗广告
 */
public class BannerDialog implements Serializable {

	/**
	 * The fixed serialVersionUID keeps stored instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String adTitle;
	private String imgPath;
	private String jumpUrl;
	private String adDetails;

	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getAdDetails() {
		return adDetails;
	}

	public void setAdDetails(String adDetails) {
		this.adDetails = adDetails;
	}
}
