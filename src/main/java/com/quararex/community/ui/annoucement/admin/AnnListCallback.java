/*
 * Base for one tab's list result, keyed by the status string from status() into the activity's
 * per-status items, counts, adapters and footers. The first page replaces the items and later
 * pages append to them. The stored count becomes the load-more offset, and the empty view is
 * refreshed only for the visible tab.
 */
package com.quararex.community.ui.annoucement.admin;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.entity.Annoucement;
import com.quararex.httputils.ResponseCallback;

import java.util.List;

/**
 * 某状态公告列表的结果：第一页替换该状态的列表，以后各页接在后面
 */
abstract class AnnListCallback extends ResponseCallback {
	final AnnManagementActivity activity;

	AnnListCallback(AnnManagementActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * 本次结果所属的状态
	 */
	abstract String status();

	/**
	 * 是否接在已加载的项后面
	 */
	boolean append() {
		return false;
	}

	/**
	 * 请求结束（成功或失败）时收起加载提示，以便再次加载
	 */
	@Override
	protected void dismissProgressDialog() {
		// The visible footer also marks a request in flight for LoadMoreScrollListener.
		activity.footersByStatus.get(status()).setVisibility(View.GONE);
	}

	@Override
	protected void responseTrue() {
		String status = status();
		List<Annoucement> items = activity.itemsByStatus.get(status);
		if (items == null) {
			// A status with no list is ignored.
			return;
		}
		Gson gson = new Gson();
		List<Annoucement> list = gson.fromJson(gson.toJson(getResultByKey("announcements")),
				new TypeToken<List<Annoucement>>() {
				}.getType());
		if (!append()) {
			items.clear();
		}
		if (list != null) {
			items.addAll(list);
		}
		activity.countsByStatus.put(status, items.size());
		activity.adaptersByStatus.get(status).notifyDataSetChanged();
		if (status.equals(activity.currentStatus + "")) {
			activity.updateEmptyView();
		}
	}
}
