/*
 * The single hook a host calls to make a page reload its data.
 */
package com.quararex.community.ui.callback;

/**
 * 页面数据刷新回调，由宿主在数据变化时调用
 */
public interface FragmentCallback {
	void updateData();
}
