/*
 * Lists the activities the user has signed up for. onResume finds the views again, resets
 * activities, builds a SignUpCallback on this activity and loads the first 10 with an empty
 * keyword. showList then shows either the empty layout with a find button, or an
 * ActivityListFragment over activities in the fragment container. The find button leaves for
 * CommunityActivityActivity.
 */
package com.quararex.community.ui.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.entity.Activity_;
import com.quararex.community.entity.CUser;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.ui.activity.ActivityListFragment;
import com.quararex.community.ui.activity.CommunityActivityActivity;
import com.quararex.community.view.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

public class MySignUpActivitesActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout searchLayout;
	private Button findActivityButton;
	private View emptyLayout;
	private FragmentTransaction transaction;
	private Fragment fragment;
	List<Activity_> activities;
	private String phone;
	private SignUpCallback callback;
	private Context context;
	Handler handler = new SignUpHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_my_signup_activites);
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// initViews must run before the callback is built, because the callback takes title's load
		// view.
		initViews();
		// A new list on each resume, so the data is reloaded whenever the screen comes back.
		activities = new ArrayList<Activity_>();
		phone = CUser.getInstance().getPhone();
		callback = new SignUpCallback(this, this, true, true, title.getLoadView());
		loadActivities("");
	}

	private void loadActivities(String key) {
		// Always offset 0 and page size 10; this screen has no paging.
		CommunityApi.getMySignUpActivities(this, 0, 10, phone, key, callback);
	}

	private void initViews() {
		title = (CustomActionBar) findViewById(IdRes.title);
		title.setTitleText(getResources().getText(ResString.sns_title_my_activity));
        searchLayout = (LinearLayout) findViewById(LayoutRes.sns_search);
		findActivityButton = (Button) findViewById(IdRes.btn_find_activity);
		emptyLayout = findViewById(IdRes.layout_empty1);
		
		findActivityButton.setOnClickListener(this);
	}

	/**
	 * 显示活动列表
	 */
	final void showList() {
		// The transaction is begun on every call but committed only when there are activities to
		// show.
		transaction = getSupportFragmentManager().beginTransaction();

		if (activities.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
			findActivityButton.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			findActivityButton.setVisibility(View.GONE);
			// A new fragment is built on each call and replaces the previous one in the container.
			fragment = new ActivityListFragment(activities);
			transaction.replace(IdRes.fragment_container, fragment);
			transaction.commit();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the find button is handled by this listener.
		if (v.getId() == IdRes.btn_find_activity) {
			switchActivityFinish(CommunityActivityActivity.class);
		}
	}
}
