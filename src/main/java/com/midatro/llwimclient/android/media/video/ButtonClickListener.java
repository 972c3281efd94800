/*
 * Routes the recorder screen's three buttons to VideoRecorderActivity. The record button flips the
 * recording flag before calling onRecordClick, so that method sees the new state; the other two
 * buttons switch the camera or open the preview.
 */
package com.midatro.llwimclient.android.media.video;

import android.view.View;

import com.midatro.llwimclient.R;

/**
 * 录制(开始/结束)、切换摄像头和预览按钮
 */
class ButtonClickListener implements View.OnClickListener {
	final VideoRecorderActivity activity;

	ButtonClickListener(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.video_recording_btn) {
			activity.recording = !activity.recording;
			activity.onRecordClick();
		} else if (id == R.id.chage_camera_btn) {
			activity.switchCamera();
		} else if (id == R.id.video_preview_btn) {
			activity.onPreviewClick();
		}
	}
}
