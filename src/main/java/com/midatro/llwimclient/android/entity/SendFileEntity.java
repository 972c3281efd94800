/*
 * Serializable file chosen for sending. It has the same path, name and type fields as
 * ImageWallEntity, but it is a separate class with no shared parent.
 */
package com.midatro.llwimclient.android.entity;

import java.io.Serializable;

/**
 * 选好要发送的文件(与 ImageWallEntity 同样的字段)
 */
public class SendFileEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String filePath;
	private String fileName;
	/**
	 * Defaults to 0, so a file whose type is never set counts as an image.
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
