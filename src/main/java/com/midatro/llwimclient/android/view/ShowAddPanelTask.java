/*
 * Runnable that toggles the add panel of the ChatInputView it was built with.
 */
package com.midatro.llwimclient.android.view;

import android.view.View;

/**
 * 显示或收起加号面板(键盘收起后执行)
 */
class ShowAddPanelTask implements Runnable {
	final ChatInputView view;

	ShowAddPanelTask(ChatInputView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// A visible panel is closed through hideAddPanel; otherwise the panel is shown and the
		// flag is set to match.
		if (view.addPanelVisible) {
			view.hideAddPanel();
		} else {
			view.addPanel.setVisibility(View.VISIBLE);
			view.addPanelVisible = true;
		}
	}
}
