/*
 * Appends a page to whichever tab was named last through setStatus.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Context;

/**
 * 当前标签页加载更多的结果
 */
class RefreshCallback extends AnnListCallback {
	private String status;

	RefreshCallback(AnnManagementActivity activity, Context context) {
		super(activity);
	}

	/**
	 * 发出加载更多前记下标签页
	 */
	void setStatus(String status) {
		// Call this before each request, since status() and the footer lookup depend on it.
		this.status = status;
	}

	@Override
	String status() {
		return status;
	}

	@Override
	boolean append() {
		return true;
	}
}
