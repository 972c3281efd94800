/*
 * Shows Activity_ items in an XListView. The items are either a fixed list passed in or pages
 * fetched from the server, filtered by tag and status option. In loading mode, onCreateView
 * requests page 0 and pull-up calls onLoadMore for the next page. Each reply replaces the list for
 * page 0 and appends to it otherwise. setFilter only stores the criteria, so the caller must clear
 * the data and load page 0 to apply them. Tapping a row opens ActivityIntroduceActivity with that
 * item.
 */
package com.quararex.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.entity.ActivityTag;
import com.quararex.community.entity.Activity_;
import com.quararex.community.entity.CUser;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.CustomLoadView;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.util.UserManager;
import com.quararex.community.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表：自行分页加载（按标签和活动状态筛选），或显示给定的活动
 */
public class ActivityListFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * Page size sent to the server; a page that returns fewer items than this turns load-more off.
	 */
	private static final int PAGE_SIZE = 10;
	private final List<Activity_> activities = new ArrayList<Activity_>();
	private boolean loadData;
	private CustomLoadView loadView;
	private ActivityTag currentTag;
	private int filterOption;
	/**
	 * Index of the last page that loaded successfully; onLoadMore requests page + 1.
	 */
	private int page;
	private XListView listView;
	private TextView emptyText;
	private ActivityListAdapter adapter;

	/**
	 * Leaves loadData false, so the fragment only shows what is in activities, which stays empty
	 * here.
	 */
	public ActivityListFragment() {
	}

	/**
	 * @param loadData 是否从服务器分页加载
	 * @param loadView 加载时显示的视图
	 */
	public ActivityListFragment(boolean loadData, CustomLoadView loadView) {
		this.loadData = loadData;
		this.loadView = loadView;
	}

	/**
	 * Display-only mode: the given items are copied into the list and no paging happens.
	 */
	public ActivityListFragment(List<Activity_> activities) {
		this.activities.addAll(activities);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutRes.sns_fragment_activity_list, container, false);
		listView = (XListView) root.findViewById(IdRes.lv_activity_list);
		emptyText = (TextView) root.findViewById(IdRes.tv_no_activity);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(loadData);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		adapter = new ActivityListAdapter(getActivity(), activities);
		listView.setAdapter(adapter);
		if (loadData) {
			loadPage(0);
		} else {
			updateEmpty();
		}
		return root;
	}

	public ActivityTag getCurrentTag() {
		return currentTag;
	}

	public int getFilterOption() {
		return filterOption;
	}

	/**
	 * 设置筛选条件（下次加载生效）
	 */
	public void setFilter(ActivityTag tag, int option) {
		currentTag = tag;
		filterOption = option;
	}

	public void clearData() {
		activities.clear();
		adapter.notifyDataSetChanged();
	}

	public void loadPage(final int pageIndex) {
		// With no tag selected an empty tag is sent; a negative community id is sent as 0.
		String tag = currentTag == null ? "" : currentTag.getName();
		int communityId = UserManager.getInstance().getCommunityId();
		CommunityApi.loadActivityList(getActivity(), CUser.getInstance().getPhone(), pageIndex, PAGE_SIZE,
				UserManager.getInstance().getUserId(), tag, communityId < 0 ? 0 : communityId, filterOption,
				new HttpCallback(getActivity(), true, true, loadView) {
					@Override
					protected void responseTrue() {
						// The fragment may be detached by the time the reply arrives. Touching its
						// views then would fail, so the result is dropped.
						if (!isAdded()) {
							return;
						}
						Gson gson = new Gson();
						// Round-trips the value through JSON to turn whatever getResultByKey
						// returns into a typed list.
						List<Activity_> list = gson.fromJson(gson.toJson(getResultByKey("activities")),
								new TypeToken<List<Activity_>>() {
								}.getType());
						if (pageIndex == 0) {
							activities.clear();
						}
						if (list != null) {
							activities.addAll(list);
						}
						page = pageIndex;
						// Example: with 10 per page, a reply of 10 items keeps load-more on, while
						// 7 items or a null list turn it off.
						listView.setPullLoadEnable(list != null && list.size() >= PAGE_SIZE);
						adapter.notifyDataSetChanged();
						updateEmpty();
					}
				});
	}

	private void updateEmpty() {
		emptyText.setVisibility(activities.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onRefresh() {
		loadPage(0);
	}

	@Override
	public void onLoadMore() {
		loadPage(page + 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include header views, so those are subtracted. Taps on headers or footers fall
		// outside the range and are ignored.
		int index = position - listView.getHeaderViewsCount();
		if (index < 0 || index >= activities.size()) {
			return;
		}
		Intent intent = new Intent(getActivity(), ActivityIntroduceActivity.class);
		intent.putExtra("activity", activities.get(index));
		startActivity(intent);
	}
}
