/*
 * Lists the entries submitted to one activity and lets the user open an entry, search entries or
 * upload a new one. The activity arrives as a parcelable argument that onCreate reads.
 * onCreateView needs it already set to decide whether the upload button shows. Each onResume runs
 * the request again, so the list refreshes whenever the fragment returns to the foreground, such
 * as after an upload or a deletion made elsewhere.
 */
package com.quararex.community.ui.ActivityShow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.adapter.SearchResultAdapter;
import com.quararex.community.entity.ActivityShow;
import com.quararex.community.entity.Activity_;
import com.quararex.community.entity.CUser;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动的活动秀：参赛作品列表、搜索、上传
 */
public class ActivityShowFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Activity_ activity;
	/**
	 * The same list instance is handed to the adapter. The callback therefore fills it in place
	 * with clear and addAll instead of replacing it, then notifies the adapter.
	 */
	private List<ActivityShow> shows = new ArrayList<ActivityShow>();
	private SearchResultAdapter adapter;
	private ListView listView;
	private TextView emptyText;

	public ActivityShowFragment() {
	}

	/**
	 * Stores the activity under the "activity" key, which onCreate reads back.
	 */
	public ActivityShowFragment(Activity_ activity) {
		Bundle args = new Bundle();
		args.putParcelable("activity", activity);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getArguments().getParcelable("activity");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutRes.sns_fragment_activity_show, container, false);
		Button upload = (Button) root.findViewById(IdRes.btn_upload_show);
		// A getSupportShow value of 1 shows the button. Any other value hides it with GONE, so it
		// takes no space.
		upload.setVisibility(activity.getSupportShow() == 1 ? View.VISIBLE : View.GONE);
		upload.setOnClickListener(this);
		root.findViewById(IdRes.lin_search).setOnClickListener(this);
		listView = (ListView) root.findViewById(IdRes.lv_shows);
		emptyText = (TextView) root.findViewById(IdRes.tv_no_show);
		adapter = new SearchResultAdapter(getActivity(), shows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadShows();
	}

	private void loadShows() {
		// Requests the first page: offset 0 and up to 50 entries, filtered by the current user's
		// phone, an empty keyword and this activity's id.
		CommunityApi.searchCompetitorShows(getActivity(), 0, 50, CUser.getInstance().getPhone(), "", activity.getId(),
				new HttpCallback(getActivity()) {
					@Override
					protected void responseTrue() {
						// The reply can arrive after the fragment is detached, when getActivity
						// may be null and its views are gone, so the reply is ignored.
						if (!isAdded()) {
							return;
						}
						Gson gson = new Gson();
						// The "shows" value is turned back into JSON and parsed with a TypeToken,
						// which converts the untyped result into a typed list.
						List<ActivityShow> list = gson.fromJson(gson.toJson(getResultByKey("shows")),
								new TypeToken<List<ActivityShow>>() {
								}.getType());
						shows.clear();
						if (list != null) {
							shows.addAll(list);
						}
						adapter.notifyDataSetChanged();
						// Example: a reply with no entries, or with a null list, leaves shows
						// empty, so the "no show" text appears.
						emptyText.setVisibility(shows.isEmpty() ? View.VISIBLE : View.GONE);
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.btn_upload_show) {
			Intent intent = new Intent(getActivity(), UploadImagesActivity.class);
			intent.putExtra("activity", activity);
			startActivity(intent);
		} else if (v.getId() == IdRes.lin_search) {
			Intent intent = new Intent(getActivity(), SearchActivityShowActivity.class);
			intent.putExtra("from", "competitor");
			intent.putExtra("activityid", activity.getId());
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ActivityShowDetailsActivity.class);
		// position indexes shows directly, because no header views are added to this list.
		intent.putExtra("activityShow", shows.get(position));
		intent.putExtra("position", position);
		startActivity(intent);
	}
}
