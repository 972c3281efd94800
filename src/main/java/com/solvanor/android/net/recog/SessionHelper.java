/*
 * Holds the one flag that says whether the current recognition session already has its result.
 */
package com.solvanor.android.net.recog;

/**
 * 一次识别会话的状态：是否已有结果
 */
public class SessionHelper {
	private boolean finished;

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
}
