/*
 * Connects the emoji panel to ChatInputView's text field. Emoji taps insert through the view, and
 * backspace taps act like the delete key.
 */
package com.midatro.llwimclient.android.view;

import android.view.KeyEvent;
import android.view.View;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.view.EmojiconView;

/**
 * 表情面板: 点表情插入到输入框, 点退格删除输入框光标前的一个字符
 */
class BackspaceListener implements EmojiconView.OnEmojiconBackspaceClickedListener,
		EmojiconView.OnEmojiconClickedListener {
	final ChatInputView view;

	BackspaceListener(ChatInputView view) {
		this.view = view;
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// A full key press, down then up, goes through the field's own delete handling, the same
		// path as the hardware delete key.
		view.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		view.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Where and how the emoji lands is left to ChatInputView.insertEmoji.
		view.insertEmoji(view.inputEditText, emojicon);
	}
}
