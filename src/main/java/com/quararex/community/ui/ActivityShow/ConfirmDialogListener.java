/*
 * Passes its stored request type to the details screen's loadVoteData once the user confirms a
 * dialog, so one class serves each kind of confirmed request.
 */
package com.quararex.community.ui.ActivityShow;

import com.quararex.community.view.ConfirmDialog;

/**
 * 确认后发出对应请求
 */
class ConfirmDialogListener implements ConfirmDialog.OnConfirmListener {
	private final ActivityShowDetailsActivity activity;
	private final int requestType;

	ConfirmDialogListener(ActivityShowDetailsActivity activity, int requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	public void onConfirm() {
		activity.loadVoteData(requestType);
	}
}
