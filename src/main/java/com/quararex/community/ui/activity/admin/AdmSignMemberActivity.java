/*
 * Lists the people who joined one activity, ten per page, in a load-more list. It reads activityId
 * from the intent; when that is -1, no request is made. loadMembers asks for page pageIndex with a
 * MemberListCallback. refreshList renders participants, shows either the list with a count or an
 * empty view, and scrolls to the first row of the latest batch.
 */
package com.quararex.community.ui.activity.admin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.community.DrawableRes;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.adapter.BaseListAdapter;
import com.quararex.community.util.UserManager;
import com.quararex.community.entity.Participant;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.view.CustomActionBar;
import com.quararex.community.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class AdmSignMemberActivity extends BaseActivity implements XListView.IXListViewListener {
	private Context context;
	private XListView listView;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	private ImageView emptyImage;
	private LinearLayout countLayout;
	private TextView countText;

	/**
	 * Zero-based page number sent with every request; onRefresh sets it back to 0.
	 */
	int pageIndex=0;

    /**
     * refreshList treats this as the most recent batch: fewer than 10 rows turns off load-more,
     * and its size sets the scroll position.
     */
    ArrayList<Participant> loadedParticipants;
	List<Participant> participants;
	private String userId;
	private BaseListAdapter<Participant> adapter;

	private int activityId;
	/**
	 * Stored as a double and shown truncated to an int, so 12.0 is displayed as "12人".
	 */
	double totalCount;
	
	Handler handler=new MemberHandler(this);
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutRes.sns_activity_my_comm_member);
		context=this;
        loadedParticipants =new ArrayList<Participant>();
		participants=new ArrayList<Participant>();
		activityId=getIntent().getIntExtra("activityId", -1);
		UserManager.init(context);
		userId=UserManager.getInstance().getUserId();
		initViews();
		loadMembers();
	}

	private void initViews() {
		listView = (XListView) findViewById(IdRes.lv_members);
		// Pull-to-refresh is turned off and only load-more at the bottom is active.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		emptyLayout = (RelativeLayout) findViewById(IdRes.layout_empty);
		emptyText = (TextView) findViewById(IdRes.tv_no_activity);
		emptyImage = (ImageView) findViewById(IdRes.iv_no_activity);
		title = (CustomActionBar) findViewById(IdRes.title);
		countLayout = (LinearLayout) findViewById(IdRes.ll_comm_count);
		countText = (TextView) findViewById(IdRes.tv_comm_count);
		title.setTitleText("参与人员名单");
		emptyImage.setBackgroundResource(DrawableRes.sns_icon_no_record);
		emptyText.setText(ResString.sns_no_member);
	}

	final void refreshList() {
		if (participants.isEmpty() == false) {
			countLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			countText.setText((int) totalCount + "人");

			// A batch smaller than the page size of 10 is taken to be the last page, so the
			// load-more footer is turned off.
			if(loadedParticipants !=null && loadedParticipants.size()<10)
				listView.setPullLoadEnable(false);

			// The adapter is created once around the participants list; later calls only notify
			// it, although setAdapter is called again each time.
			if (adapter == null) {
				adapter = new MemberListAdapter(this, context,
						participants, LayoutRes.sns_member_list_item);
			} else {
				adapter.notifyDataSetChanged();
			}
			listView.setAdapter(adapter);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			countLayout.setVisibility(View.GONE);
		}
		// The list scrolls to the first row of the newest batch; for example, 25 rows with a last
		// batch of 5 selects index 20.
		listView.setSelection(participants.size()-loadedParticipants.size());
	}

	/**
	 * 获取活动参与人员
	 */
	private void loadMembers() {
		MemberListCallback memberListCallback = new MemberListCallback(this, context);
		if(activityId!=-1){
			CommunityApi.getActivityMembers(context, pageIndex, 10, activityId, memberListCallback);
		}
	}


	@Override
	public void onRefresh() {
		pageIndex =0;
		loadMembers();
		// The header and footer are stopped right after the request is sent, without waiting for
		// its result.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		loadMembers();
		listView.stopLoadMore();
	}



}
