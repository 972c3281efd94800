/*
 * Serializable entry on the picker screen for one local image or video, holding its path, its name
 * and a numeric type code.
 */
package com.midatro.llwimclient.android.entity;

import java.io.Serializable;

/**
 * 选择图片界面的一张图片或一段视频
 */
public class ImageWallEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String filePath;
	private String fileName;
	/**
	 * Defaults to 0, so an entry whose type is never set counts as an image.
	 */
	private int type; // 0 图片, 1 视频

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
