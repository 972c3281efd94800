/*
 * The states an authentication video upload reports.
 */
package com.solvanor.android.utils;

/**
 * 认证录像的上传状态
 */
public enum UploadStatus {
	UPLOADING, SUCCESS, FAILED
}
