/*
 * Shows the user's own activity shows as a paged list that can be searched by keyword. onResume
 * resets activities and pageOffset and calls loadActivities. That method sends pageOffset, a page
 * size of 10, the phone, the keyword and the community id to the server, with an
 * ActivityShowCallback built on this activity. showActivities rebuilds the adapter from activities
 * and scrolls to the first newly loaded row. The package-private fields are shared with the helper
 * classes in this package, which all receive this activity.
 */
package com.quararex.community.ui.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.adapter.BaseListAdapter;
import com.quararex.community.util.UserManager;
import com.quararex.community.entity.ActivityShow;
import com.quararex.community.entity.CUser;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.ui.ActivityShow.ActivityShowDetailsActivity;
import com.quararex.community.view.CommSearchEditText;
import com.quararex.community.view.CustomActionBar;
import com.quararex.community.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动秀
 * 
 */
public class MyActivityShowActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	Context context;
	private String phone;
	/**
	 * Read once in onCreate. When false, communityId is forced to 0 before each request.
	 */
	private boolean isCommunityScoped;
	private int communityId;
	private RelativeLayout layoutEmpty;
	private TextView noActivityText, noActivityDescText;
	CommSearchEditText searchEditText;
	XListView listView;
	private BaseListAdapter<ActivityShow> activityAdapter;
	private String keyword = "";
	List<ActivityShow> activities;
	List<ActivityShow> loadedActivities;
	/**
	 * Start offset sent with each request; it is reset to 0 on every resume.
	 */
	int pageOffset = 0;
	Handler handler = new ActivityShowHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_my_activity_show);
		context = this;

		isCommunityScoped = UserManager.getInstance().isCommunityScoped();
		communityId = UserManager.getInstance().getCommunityId();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		phone = CUser.getInstance().getPhone();
		// A fresh list on every resume means that coming back from a detail screen reloads from
		// the first page.
		activities = new ArrayList<ActivityShow>();
		pageOffset = 0;
		loadActivities(keyword);
	}

	private void initViews() {
		title = (CustomActionBar) findViewById(IdRes.title);
		title.setTitleText(getResources().getText(ResString.sns_my_ctivity_show));
		searchEditText = (CommSearchEditText) findViewById(IdRes.et_search);
		layoutEmpty = (RelativeLayout) findViewById(IdRes.layout_empty);
		noActivityText = (TextView) findViewById(IdRes.tv_no_activity);
		noActivityDescText = (TextView) findViewById(IdRes.tv_no_activity_desc);
		listView = (XListView) findViewById(IdRes.lv_my_comm_shows);
		// Pull-to-refresh is off, so onRefresh only stops the indicator; paging goes through
		// onLoadMore.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		noActivityText.setText(ResString.sns_no_activity_show);
		noActivityDescText.setVisibility(View.GONE);
		noActivityDescText.setText(ResString.sns_no_activity_show_desc);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * 显示活动列表
	 */
	final void showActivities() {
		if (activities.isEmpty()) {
			layoutEmpty.setVisibility(View.VISIBLE);
		} else {
			layoutEmpty.setVisibility(View.GONE);
			activityAdapter = new ActivityShowAdapter(this, context, activities,
					LayoutRes.sns_activity_show_list_item);
			listView.setAdapter(activityAdapter);
			// Scrolls to the first row of the latest batch. Example: 20 rows with 10 just loaded
			// selects row 10. loadedActivities must be non-null whenever activities is non-empty.
			listView.setSelection(activities.size() - loadedActivities.size());
			listView.setOnItemClickListener(this);
		}
	}

	/**
	 * 加载活动
	 */
	final void loadActivities(String key) {
		keyword = key;
		// The callback gets the title bar's load view to show progress while the request runs.
		ActivityShowCallback callback = new ActivityShowCallback(this, context, true, true,
				title.getLoadView());

		if (!isCommunityScoped) {
			// The overwrite is lasting, so every later request from this screen also sends 0.
			communityId = 0;
		}

		CommunityApi
				.getMyActivityShows(context, pageOffset, 10, phone, key, communityId, callback);
	}

	@Override
	public void onRefresh() {
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		loadActivities(keyword);
		// The load-more indicator is stopped as soon as the request is sent, not when the response
		// arrives.
		listView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle args = new Bundle();

		if (activities != null) {
			// The position is reduced by one for the list's header row.
			args.putSerializable("activityShow", activities.get(position - 1));
		}
		args.putBoolean("isMine", true);

		switchActivity(ActivityShowDetailsActivity.class, args);
	}
}
