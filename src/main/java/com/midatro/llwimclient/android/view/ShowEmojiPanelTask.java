/*
 * Runnable that toggles the emoji panel of the ChatInputView it was built with.
 */
package com.midatro.llwimclient.android.view;

import android.view.View;

/**
 * 显示或收起表情面板(键盘收起后执行)
 */
class ShowEmojiPanelTask implements Runnable {
	final ChatInputView view;

	ShowEmojiPanelTask(ChatInputView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Keeps emojiPanelVisible in step with the panel, because the next run reads that flag to
		// decide which way to toggle.
		if (view.emojiPanelVisible) {
			view.hideEmojiPanel();
		} else {
			view.emojiPanel.setVisibility(View.VISIBLE);
			view.emojiPanelVisible = true;
		}
	}
}
