/*
 * Handles the detection prompt: only SELECT_OK restarts detection from the first step; any other
 * choice closes the preview activity.
 */
package com.solvanor.android.ui.authentication;

import com.solvanor.android.dialog.SelectDialog;

/**
 * 检测提示框：确定后开始环境检测，取消则退出
 */
class SelectListener implements SelectDialog.OnSelectListener {
	private final PreviewActivity activity;

	SelectListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int which) {
		if (which == SelectDialog.SELECT_OK) {
			activity.restartDetect();
		} else {
			activity.finish();
		}
	}
}
