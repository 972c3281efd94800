/*
 * Press-to-talk touch handling for ChatInputView. It writes the touch-down point and the upward
 * drag distance into the view's fields, and it drives a VoiceRecorder that it creates on first
 * use. Dragging up past the button's own height switches the release action from stop, which
 * delivers the clip, to cancel, which deletes it.
 */
package com.midatro.llwimclient.android.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按住说话: 按下开始录音, 松开发送; 上滑超过按钮高度后松开则取消
 */
class RecordTouchListener implements View.OnTouchListener {
	final ChatInputView view;

	RecordTouchListener(ChatInputView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Created on the first touch and then reused for every later press.
		if (view.voiceRecorder == null) {
			view.voiceRecorder = new VoiceRecorder(view);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.touchDownX = event.getX();
			view.touchDownY = event.getY();
			// Resets the offset, so a drag from an earlier press cannot make this release cancel.
			view.scrollOffset = 0;
			if (view.voiceRecorder.start()) {
				view.showReleaseToSendHint();
			}
			// Returns true even when start fails; otherwise the later MOVE and UP events would not
			// arrive. If start failed, the recorder is null and stop or cancel return at once.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves up. For example, with a 100px-high button, a touch
			// down at y=150 moved to y=20 gives 130, which is above 100, so the cancel hint shows.
			view.scrollOffset = view.touchDownY - event.getY();
			if (view.scrollOffset > v.getHeight()) {
				view.showCancelSendHint();
			} else {
				view.showReleaseToSendHint();
			}
			return true;
		case MotionEvent.ACTION_UP:
			view.showPressToSpeakHint();
			if (view.scrollOffset > v.getHeight()) {
				view.voiceRecorder.cancel();
			} else {
				view.voiceRecorder.stop();
			}
			return true;
		// The system ended the gesture, so the recording is discarded whatever the drag distance.
		case MotionEvent.ACTION_CANCEL:
			view.showPressToSpeakHint();
			view.voiceRecorder.cancel();
			return true;
		default:
			return false;
		}
	}
}
