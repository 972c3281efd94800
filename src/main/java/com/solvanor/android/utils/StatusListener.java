package com.solvanor.android.utils;

/**
 * 认证录像分包上传的结果
 */
public interface StatusListener extends VideoUploadUtils.MyUploadVideoCallBack {
}
