/*
 * Sends the recorded video back to the chat on confirm; cancel does nothing and leaves the
 * recorder as it is.
 */
package com.midatro.llwimclient.android.media.video;

import com.midatro.llwimclient.android.view.ConfirmListener;

/**
 * 非 WIFI 网络下发送视频的询问: 确定则发送
 */
class OptionDialogListener implements ConfirmListener {
	final VideoRecorderActivity activity;

	OptionDialogListener(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.returnResultToChat();
	}

	@Override
	public void onCancel() {
	}
}
