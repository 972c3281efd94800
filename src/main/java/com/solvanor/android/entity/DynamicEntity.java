/*
 * Serializable content block of a post: an array of image addresses, a description and a
 * momentsId, each with a getter and setter.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

/**
 * 动态内容:图片地址、分享的原动态与描述
 */
public class DynamicEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * getData returns this array itself, so changes a caller makes to it show up in this object.
	 */
	private String[] data;
	private String desc;
	private int momentsId;

	public String[] getData() {
		return data;
	}

	public void setData(String[] data) {
		this.data = data;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getMomentsId() {
		return momentsId;
	}

	public void setMomentsId(int momentsId) {
		this.momentsId = momentsId;
	}
}
