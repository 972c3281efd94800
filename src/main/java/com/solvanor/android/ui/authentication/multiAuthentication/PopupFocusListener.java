/*
 * Focus listener that dismisses the detail activity's popup menu when focus is lost, and does
 * nothing if the menu was never created.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.view.View;

/**
 * 菜单失去焦点时收起
 */
class PopupFocusListener implements View.OnFocusChangeListener {
	private final MultiHistoryDesActivity activity;

	PopupFocusListener(MultiHistoryDesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && activity.popupMenu != null) {
			activity.popupMenu.dismiss();
		}
	}
}
