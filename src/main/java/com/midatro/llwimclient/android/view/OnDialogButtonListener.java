/*
 * Declares cancel and confirm callbacks for a dialog's two buttons.
 */
package com.midatro.llwimclient.android.view;

/**
 * CommonDialog 的按钮
 */
public interface OnDialogButtonListener {
	void onCancel();

	void onConfirm();
}
