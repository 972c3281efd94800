/*
 * Popup menu click: closes the menu first, then starts the unbind step on the detail activity.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.view.View;

/**
 * 菜单里的“解除绑定”
 */
class PopupItemListener implements View.OnClickListener {
	private final MultiHistoryDesActivity activity;

	PopupItemListener(MultiHistoryDesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupMenu.dismiss();
		activity.unbindUser();
	}
}
