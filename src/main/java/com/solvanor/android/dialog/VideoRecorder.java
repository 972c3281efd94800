/*
 * Maps begin, complete and stop onto MyVideoUploadProgressDialog: show, the parent's setComplete,
 * and dismiss; isRunning reports isShowing.
 */
package com.solvanor.android.dialog;

import android.content.Context;

/**
 * 认证录像分包上传的进度框：begin 显示，complete 走满进度后关闭，stop 直接关闭；
 * 续传（reupload）时从上次保存的进度开始
 */
public class VideoRecorder extends MyVideoUploadProgressDialog {

	/**
	 * Only stored and read back here; nothing in this class acts on it.
	 */
	private boolean reupload;

	public VideoRecorder(Context context, MyOnDismissCallBack callback) {
		super(context, callback);
	}

	public void setReupload(boolean reupload) {
		this.reupload = reupload;
	}

	public boolean isReupload() {
		return reupload;
	}

	public void begin() {
		show();
	}

	public void complete() {
		setComplete();
	}

	public void stop() {
		dismiss();
	}

	public boolean isRunning() {
		return isShowing();
	}
}
