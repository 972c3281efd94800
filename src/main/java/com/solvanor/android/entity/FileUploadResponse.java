/*
 * Serializable wrapper for an upload reply whose respData list holds the returned image addresses,
 * with a plain getter and setter.
 */
package com.solvanor.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 文件上传的返回:上传后的图片地址
 */
public class FileUploadResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<String> respData;

	public List<String> getRespData() {
		return respData;
	}

	public void setRespData(List<String> respData) {
		this.respData = respData;
	}
}
