/*
 * Callback pair that OptionDialog calls after it has dismissed itself on a button click.
 */
package com.midatro.llwimclient.android.view;

/**
 * 确认对话框的按钮
 */
public interface ConfirmListener {
	void onConfirm();

	void onCancel();
}
