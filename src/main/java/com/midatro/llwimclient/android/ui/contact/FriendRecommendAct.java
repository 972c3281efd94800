/*
 * Shows a pull-to-refresh list of ten friend recommendation rows filled with fixed text and no
 * backing data. Each row's state is chosen by its position modulo 3, and the add button opens the
 * add-result screen. Refresh and load-more callbacks stop their indicators at once, and onStart
 * sets the title.
 */
package com.midatro.llwimclient.android.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.swu.pulltorefresh.XListViewListener;
import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.ui.addfriend.AddFriendResultAct;
import com.midatro.llwimclient.android.view.RoundImageView;

public class FriendRecommendAct extends BaseActivity implements XListViewListener {
	Context mContext;
	private PullToRefreshSwipeMenuListView listView;
	private BaseAdapter adapter;
	private TextView noFriendRecommendTxt;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.friend_recommend_act);
		mContext = this;
		initView();
	}

	protected void initView() {
		listView = (PullToRefreshSwipeMenuListView) findViewById(IdRes.listView);
		noFriendRecommendTxt = (TextView) findViewById(IdRes.no_msg_friend_recommendTxt);
		initListview();
	}

	private void initListview() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// Inflates and caches the row views only when no recycled view is given; otherwise
				// reuses the holder from the tag.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(LayoutRes.add_friend_recommend_list_item, null);
					holder = new ViewHolder();
					holder.userNameTxt = (TextView) convertView.findViewById(IdRes.userNameTxt);
					holder.fromTxt = (TextView) convertView.findViewById(IdRes.fromTxt);
					holder.waitingVerifyTxt = (TextView) convertView.findViewById(IdRes.waitingVerifyTxt);
					holder.addTxt = (TextView) convertView.findViewById(IdRes.addTxt);
					holder.hasAddedTxt = (TextView) convertView.findViewById(IdRes.hasAddedTxt);
					holder.userImage = (RoundImageView) convertView.findViewById(IdRes.userImage);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.userNameTxt.setText("来自示例平台");
				holder.fromTxt.setText("同时");
				// Position modulo 3 picks the state: 0 waiting, 1 added, 2 add button. Each branch
				// sets all three visibilities, so a recycled row never keeps an earlier state.
				if (position % 3 == 1) {
					holder.hasAddedTxt.setVisibility(View.VISIBLE);
					holder.waitingVerifyTxt.setVisibility(View.GONE);
					holder.addTxt.setVisibility(View.GONE);
				}
				if (position % 3 == 2) {
					holder.addTxt.setVisibility(View.VISIBLE);
					// A new listener replaces the old one on each bind; it starts
					// AddFriendResultAct with no extras.
					holder.addTxt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent addFriendResultActIntent = new Intent(FriendRecommendAct.this, AddFriendResultAct.class);
							startActivity(addFriendResultActIntent);
						}
					});
					holder.waitingVerifyTxt.setVisibility(View.GONE);
					holder.hasAddedTxt.setVisibility(View.GONE);
				}
				if (position % 3 == 0) {
					holder.waitingVerifyTxt.setVisibility(View.VISIBLE);
					holder.addTxt.setVisibility(View.GONE);
					holder.hasAddedTxt.setVisibility(View.GONE);

				}
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				// A fixed count of ten gives rows 0 to 9: four waiting (0, 3, 6, 9), three added
				// and three with the add button.
				return 10;
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// title comes from BaseActivity and is set each time the screen becomes visible.
		title.setTitleText("好友通知");
		title.setRightIconVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		// Nothing is loaded; the indicator is simply closed.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}

	class ViewHolder {
		RoundImageView userImage;
		TextView userNameTxt;
		TextView fromTxt;
		TextView waitingVerifyTxt;
		TextView addTxt;
		TextView hasAddedTxt;
	}

}
