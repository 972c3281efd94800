package com.solvanor.android.ui.authentication;

/**
 * 环境检测页的状态：NEXT 已拍到人脸、去识别；RESTART 超时未检测到，等用户重试；GONE 重新开始检测
 */
enum PreviewState {
	GONE, NEXT, RESTART
}
