/*
 * Loads the next page of the current tab when the list comes to rest on its last row. The number
 * already loaded is the offset and 10 is the page size, and the request goes through the shared
 * refresh callback.
 */
package com.quararex.community.ui.annoucement.admin;

import android.view.View;
import android.widget.AbsListView;

import com.quararex.community.http.CommunityApi;
import com.quararex.community.util.UserManager;

/**
 * 滚动到底部时加载当前标签页的下一页（每页 10 条，已加载数为偏移）
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	private final AnnManagementActivity activity;

	LoadMoreScrollListener(AnnManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || view.getLastVisiblePosition() < view.getCount() - 1) {
			return;
		}
		String status = activity.currentStatus + "";
		// Stops when nothing is loaded or the count is not a whole number of pages: a count of 20
		// requests offset 20, while 15 stops.
		Integer loaded = activity.countsByStatus.get(status);
		// 已加载的不足整页时没有更多
		if (loaded == null || loaded == 0 || loaded % 10 != 0) {
			return;
		}
		View footer = activity.footersByStatus.get(status);
		// 上一页仍在加载时不重复请求
		if (footer.getVisibility() == View.VISIBLE) {
			return;
		}
		// The callback's dismissProgressDialog hides this again when the request ends.
		footer.setVisibility(View.VISIBLE);
		RefreshCallback callback = (RefreshCallback) activity.refreshCallback;
		callback.setStatus(status);
		CommunityApi.getAnnouncementList(activity, callback, UserManager.getInstance().getUserId() + "", status, "10",
				loaded + "");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
