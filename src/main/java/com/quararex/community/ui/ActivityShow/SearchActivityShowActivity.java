/*
 * Searches activity shows as the user types and lists the results under a "搜索结果" header. Each text
 * change empties the list, then, when there is text and a network, queries the competitor or the
 * user's own shows depending on the "from" extra, with the user's phone and the "activityid"
 * extra. Tapping a result opens its details screen and closes the search.
 */
package com.quararex.community.ui.ActivityShow;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.community.R;
import com.quararex.community.adapter.SearchResultAdapter;
import com.quararex.community.entity.ActivityShow;
import com.quararex.community.entity.CUser;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.BaseActivity2;
import com.quararex.community.util.DensityUtil;
import com.quararex.community.util.NetworkUtil;
import com.quararex.community.util.ToastUtil;
import com.quararex.httputils.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc :搜索活动秀
 */
public class SearchActivityShowActivity extends BaseActivity2 {

	static String TAG = SearchActivityShowActivity.class.getSimpleName();
	String keyword = "";
	List<ActivityShow> activityShows;
	SearchResultAdapter resultAdapter;
	private String phone = "";
	/**
	 * -1 when the intent gives no "activityid"; passed to both search calls unchanged.
	 */
	private int activityId = -1;
	private String from = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupHeaderAndAdapter();
		img_no_prompt.setBackgroundResource(R.drawable.sns_mine_no_activity);
		et_search.setHint(R.string.sns_search_prompt);
		et_search.setTextColor(getResources().getColor(R.color.sns_gray_9e9e9e));
		setHideLeftImg(false);

		phone = CUser.getInstance().getPhone();
		activityId = getIntent().getIntExtra("activityid", -1);
		// The intent is expected to supply "from"; only "competitor" and "mine" start a search,
		// any other value sends no request.
		from = getIntent().getStringExtra("from");
	}

	private void setupHeaderAndAdapter() {
		activityShows = new ArrayList<>();
		LinearLayout headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sns_location_community_item, null);
		headView.setBackgroundColor(getResources().getColor(R.color.sns_gray_efefef));
		TextView tvCommunityName = (TextView) headView.findViewById(R.id.tv_community_name);
		TextView tvLine = (TextView) headView.findViewById(R.id.view_line);
		tvLine.setVisibility(View.GONE);
		tvCommunityName.setText("搜索结果");
		tvCommunityName.setTextColor(getResources().getColor(R.color.sns_gray_9e9e9e));
		tvCommunityName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvCommunityName.getLayoutParams().height = DensityUtil.dip2px(context, 26f);
		tvCommunityName.requestLayout();
		// The header is added before setAdapter, the order ListView requires on older platforms.
		lv_search_community.addHeaderView(headView);
		resultAdapter = new SearchResultAdapter(context, activityShows);
		lv_search_community.setAdapter(resultAdapter);
	}

	@Override
	public void onitemclick(int position) {
		super.onitemclick(position);
		Intent intent = new Intent(context, ActivityShowDetailsActivity.class);
		// The chosen show is passed whole as the "activityShow" extra; finishing means back from
		// the details does not return to the search.
		intent.putExtra("activityShow", activityShows.get(position));
		startActivity(intent);
		finish();
	}

	@Override
	public void onMyTextChanged(CharSequence chars) {
		super.onMyTextChanged(chars);
		keyword = chars.toString();
		// A fresh callback per keystroke, and results are cleared at once, so an empty box just
		// shows an empty list.
		responseHandler = new SearchResultCallback(this, this);
		activityShows.clear();
		resultAdapter.notifyDataSetChanged();
		if (chars.length() > 0) {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				ToastUtil.show(context, R.string.sns_internet_error);
			} else {
				if (from.equals("competitor")) {
					// Both calls ask for the first page of ten results; the "mine" variant takes
					// its arguments as strings, so activityId -1 is sent as "-1".
					CommunityApi.searchCompetitorShows(context, 0, 10, phone, keyword, activityId, responseHandler);
				} else if (from.equals("mine")) {
					CommunityApi.searchMyShows(context, "0", "10", activityId + "", keyword, phone, responseHandler);
				}
			}
		}
	}

	/**
	 * Built anew for each search, with the text it searches for, and handed this activity twice.
	 */
	private HttpCallback responseHandler = new SearchResultCallback(this, this);
}
