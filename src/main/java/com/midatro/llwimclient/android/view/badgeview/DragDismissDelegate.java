/*
 * Callback invoked when a shown badge is hidden.
 */
package com.midatro.llwimclient.android.view.badgeview;

/**
 * 徽章被去掉时的通知
 */
public interface DragDismissDelegate {
	void onDismiss(BadgeViewHelper helper);
}
