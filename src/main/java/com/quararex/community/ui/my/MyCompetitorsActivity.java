/*
 * Ranking screen for one activity show. It reads the "activityShow" extra, sets the title and a
 * search bar handled by SearchClickListener, and places a CompetitorsFragment built on that show
 * in the container.
 */
package com.quararex.community.ui.my;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.entity.ActivityShow;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.view.CustomActionBar;

/**
 * 我的参赛者
 * 
 */
public class MyCompetitorsActivity extends BaseActivity {
	ActivityShow activity;
	private LinearLayout searchLayout;
	private TextView searchText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_my_competitors);
		// Passed to the fragment as is; a missing extra gives null.
		activity = (ActivityShow) getIntent().getSerializableExtra("activityShow");
		initViews();

		CompetitorsFragment fragment = new CompetitorsFragment(activity);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// replace swaps out any fragment already in the container, so running onCreate again does
		// not stack fragments.
		transaction.replace(IdRes.competitors_fragment_container, fragment);
		transaction.commit();
	}

	private void initViews() {
		title = (CustomActionBar) findViewById(IdRes.title);
		title.setTitleText(getText(ResString.sns_ranking));
		searchLayout = (LinearLayout) findViewById(IdRes.lin_search);
		searchText = (TextView) findViewById(IdRes.tv_content);
		searchText.setHint(ResString.sns_search_prompt);
		searchLayout.setOnClickListener(new SearchClickListener(this));
	}
}
