/*
 * Full paged list of a community's members, seeded from the "users" extra. pageOffset starts at
 * the size of that seed, so load-more fetches the next page of 10 through a MemberCallback built
 * on this activity. bindData shows the empty layout or the list, turns load-more off once a batch
 * holds fewer than 10, and scrolls to the first new row. members is the full list and
 * loadedMembers the latest batch; both are shared with the helper classes.
 */
package com.quararex.community.ui.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.community.DrawableRes;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.adapter.BaseListAdapter;
import com.quararex.community.util.UserManager;
import com.quararex.community.entity.CommUser;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.view.CustomActionBar;
import com.quararex.community.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyCommunityMemberActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private Context context;
	private int communityId;
	String communityName;
	List<CommUser> members;
	ArrayList<CommUser> loadedMembers;
	private XListView memberListView;
	private RelativeLayout emptyLayout;
	private TextView noMemberText;
	private ImageView emptyImage;
	private BaseListAdapter<CommUser> memberAdapter;
	private String keyword = "";
	int pageOffset = 0;
	boolean pullLoadEnabled = true;
	boolean loading = false;
	Handler handler = new MemberHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_my_comm_member);
		UserManager.init(context = this);

		// The cast is unchecked; a missing extra leaves null, which is replaced by an empty list.
		members = (List<CommUser>) getIntent().getSerializableExtra("users");

		if (members == null) {
			members = new ArrayList<CommUser>();
		}

		loadedMembers = new ArrayList<CommUser>();
		// At start the whole seed counts as the latest batch, so a seed of fewer than 10 turns
		// load-more off right away.
		loadedMembers.addAll(members);

		// Example: with 10 seeded members the first load-more asks for offset 10.
		pageOffset = members.size();
		communityId = UserManager.getInstance().getCommunityId();
		communityName = UserManager.getInstance().getCommunityName();

		initViews();
		bindData();
	}

	private void initViews() {
		memberListView = (XListView) findViewById(IdRes.lv_members);
		// 禁用下拉刷新
		memberListView.setPullRefreshEnable(false);
		// 启用上拉刷新
		memberListView.setPullLoadEnable(true);
		memberListView.setXListViewListener(this);
		memberListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		emptyLayout = (RelativeLayout) findViewById(IdRes.layout_empty);
		noMemberText = (TextView) findViewById(IdRes.tv_no_activity);
		emptyImage = (ImageView) findViewById(IdRes.iv_no_activity);
		title = (CustomActionBar) findViewById(IdRes.title);
		title.setTitleText("社区成员");
		emptyImage.setBackgroundResource(DrawableRes.sns_icon_no_record);
		noMemberText.setText(ResString.sns_no_member);
	}

	/**
	 * 绑定数据
	 */
	final void bindData() {
		if (!members.isEmpty()) {
			emptyLayout.setVisibility(View.GONE);
			// A batch smaller than the page size of 10 means there are no more pages; e.g. 7
			// loaded turns load-more off.
			if (loadedMembers != null && loadedMembers.size() < 10) {
				memberListView.setPullLoadEnable(false);
			}

            // The adapter is created once over members; later binds only notify it, though
            // setAdapter is still called each time.
            if(memberAdapter == null){
                memberAdapter = new MemberAdapter(this, context, members, LayoutRes.sns_member_list_item);
            }else{
                memberAdapter.notifyDataSetChanged();
            }

			memberListView.setAdapter(memberAdapter);
			// Example: 17 members with 7 just loaded selects row 10, the first new one.
			memberListView.setSelection(members.size() - loadedMembers.size());
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载成员
	 */
	private void loadMembers(String key) {
		MemberCallback callback = new MemberCallback(this, context);
        CommunityApi.getCommunityMembers(context, pageOffset, 10, communityId, key, callback);
	}

	@Override
	public void onRefresh() {
        // Resets the offset so the next request starts from the first page.
        pageOffset = 0;
        loadMembers("");
		memberListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		loadMembers("");
		// The indicator is stopped right after the request is sent, not when it returns.
		memberListView.stopLoadMore();
	}
}
