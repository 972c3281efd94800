/*
 * Lists the entries of the same activity as a given show and opens an entry's detail when tapped.
 * The list is fetched once, when the view is created, and only if a show was supplied; the
 * no-argument constructor leaves show null, so nothing loads. The shared shows list backs the
 * adapter, so changing its contents and notifying redraws the rows.
 */
package com.quararex.community.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.adapter.SearchResultAdapter;
import com.quararex.community.entity.ActivityShow;
import com.quararex.community.entity.CUser;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.ui.ActivityShow.ActivityShowDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一活动的参赛作品（按票数排名）
 */
public class CompetitorsFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * The source show whose activity id selects the competitors.
	 */
	private ActivityShow show;
	/**
	 * Backs the adapter, so change it in place rather than reassigning it.
	 */
	private List<ActivityShow> shows = new ArrayList<ActivityShow>();
	private SearchResultAdapter adapter;
	private TextView emptyText;

	public CompetitorsFragment() {
	}

	public CompetitorsFragment(ActivityShow show) {
		this.show = show;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutRes.sns_fragment_competitors, container, false);
		ListView listView = (ListView) root.findViewById(IdRes.lv_shows);
		emptyText = (TextView) root.findViewById(IdRes.tv_no_show);
		adapter = new SearchResultAdapter(getActivity(), shows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if (show != null) {
			load();
		}
		return root;
	}

	private void load() {
		// Requests with the current user's phone and the source show's activity id.
		CommunityApi.searchCompetitorShows(getActivity(), 0, 50, CUser.getInstance().getPhone(), "", show.getActivityId(),
				new HttpCallback(getActivity()) {
					@Override
					protected void responseTrue() {
						// Drops the reply when the fragment is no longer attached, since its
						// activity and views may be gone.
						if (!isAdded()) {
							return;
						}
						Gson gson = new Gson();
						List<ActivityShow> list = gson.fromJson(gson.toJson(getResultByKey("shows")),
								new TypeToken<List<ActivityShow>>() {
								}.getType());
						shows.clear();
						if (list != null) {
							shows.addAll(list);
						}
						adapter.notifyDataSetChanged();
						// The empty-state text appears only when the reply held no entries.
						emptyText.setVisibility(shows.isEmpty() ? View.VISIBLE : View.GONE);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ActivityShowDetailsActivity.class);
		// Positions match the shows list because the adapter is backed by it.
		intent.putExtra("activityShow", shows.get(position));
		startActivity(intent);
	}
}
