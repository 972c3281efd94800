/*
 * Shows the user's current community: its name, logo, member count and a horizontal strip of
 * members. communityId comes from UserManager; -1 means no community, so the empty layout is shown
 * and no members are loaded. Otherwise loadMembers requests the first 10 members through a
 * CommunityCallback. bindData fills the screen from the members, memberCount and logoUrl fields. A
 * click on the arrow or the member area opens MyCommunityMemberActivity with the loaded members. A
 * RESULT_OK from the location flow re-reads the id, sets up the views again and reloads.
 */
package com.quararex.community.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.adapter.BaseListAdapter;
import com.quararex.community.util.ImageLoader;
import com.quararex.community.util.StringUtil;
import com.quararex.community.util.UserManager;
import com.quararex.community.entity.CommUser;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.ui.location.StartLocationActivity;
import com.quararex.community.view.CustomActionBar;
import com.quararex.community.view.CustomLoadButton;
import com.quararex.community.view.HorizontalListView;

import java.util.ArrayList;

public class MyCommunityActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private int communityId;
	private TextView belongText;
	private HorizontalListView memberList;
	private TextView memberCountText;
	private ImageView arrowImage;
	private CustomLoadButton addButton;
	private RelativeLayout emptyLayout;
	private TextView noMemberText;
	private ImageView logoImage;
	private LinearLayout memberLayout;
	private LinearLayout contentLayout;
	private RelativeLayout logoLayout;
	/**
	 * Held as a double and cast to int for display, e.g. 12.0 shows as "(12)".
	 */
	double memberCount;
	ArrayList<CommUser> members;
	private BaseListAdapter<CommUser> memberAdapter;
	Handler handler = new CommunityHandler(this);
	String logoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_my_community);
		// context is assigned inside the init call, so it is set before initViews and loadMembers
		// use it.
		UserManager.init(context = this);
		communityId = UserManager.getInstance().getCommunityId();
		LogUtils.e("社区id----" + communityId);
		initViews();
		// -1 is the marker for no community; no request is made in that case.
		if (communityId != -1) {
			loadMembers("");
		}
	}

	private void initViews() {
		belongText = (TextView) findViewById(IdRes.tv_belong_comm);
		memberCountText = (TextView) findViewById(IdRes.tv_member_count);
		memberList = (HorizontalListView) findViewById(IdRes.lv_comm_member);
		title = (CustomActionBar) findViewById(IdRes.title);
		memberLayout = (LinearLayout) findViewById(IdRes.ll_member);
		title.setTitleText(UserManager.getInstance().getCommunityName());
		belongText.setText(UserManager.getInstance().getCommunityName());
		arrowImage = (ImageView) findViewById(IdRes.iv_next);
		addButton = (CustomLoadButton) findViewById(IdRes.btn_add_comm);
		emptyLayout = (RelativeLayout) findViewById(IdRes.layout_empty);
		noMemberText = (TextView) findViewById(IdRes.tv_no_activity);
		logoImage = (ImageView) findViewById(IdRes.iv_no_activity);
		contentLayout = (LinearLayout) findViewById(IdRes.ll_content);
		logoLayout = (RelativeLayout) findViewById(IdRes.rl_logo);

		addButton.setEnabled(true);
		arrowImage.setOnClickListener(this);
		addButton.setOnClickListener(this);
		memberLayout.setOnClickListener(this);
		noMemberText.setText(ResString.sns_no_comm);

		// With no community, the title gets a generic text in place of the community name, and the
		// content is swapped for the empty layout.
		if (communityId == -1) {
			title.setTitleText("我的社区");
			emptyLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 绑定数据
	 */
	final void bindData() {
		memberCountText.setText("(" + (int)memberCount + ")");
		// A custom logo is shown only when logoUrl is non-empty; the default logo block is hidden
		// and the image URL is the media base URL plus logoUrl.
		if (!StringUtil.isEmpty(logoUrl)) {
			logoLayout.setVisibility(View.GONE);
			logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(logoImage, CommunityApi.getMediaUrl(context) + logoUrl);
		}
		// A new adapter is built on every bind over the current members list.
		memberAdapter = new CommunityMemberAdapter(this, context, members,
				LayoutRes.sns_comm_member_list_item);
		memberList.setAdapter(memberAdapter);
		memberList.setOnItemClickListener(new MemberItemClickListener(this));
	}

	private void loadMembers(String key) {
		CommunityCallback callback = new CommunityCallback(this, context);
		// Always offset 0 and size 10. The member screen continues paging from however many
		// members it is given.
		CommunityApi.getCommunityMembers(context, 0, 10, communityId, key, callback);
	}

	@Override
	public void onClick(View v) {
        int id = v.getId();

        if (id == IdRes.iv_next) {
            Bundle args = new Bundle();
            // The whole loaded list goes along as a Serializable extra; the member screen uses its
            // size as the next page offset.
            args.putSerializable("users", members);
            switchActivity(MyCommunityMemberActivity.class, args);
        } else if (id == IdRes.rl_parent) {
            switchActivityForResult(StartLocationActivity.class, null, 0);
        } else if (id == IdRes.ll_member) {
            Bundle args = new Bundle();
            args.putSerializable("users", members);
            switchActivity(MyCommunityMemberActivity.class, args);
        } else if (id == IdRes.lv_comm_member) {
            Bundle args = new Bundle();
            args.putSerializable("users", members);
            switchActivity(MyCommunityMemberActivity.class, args);
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 定位社区成功后重新加载数据
		if (resultCode == RESULT_OK) {
			// The location flow may change the community in UserManager, so the id is read again
			// before the views are reset and members reloaded.
			communityId = UserManager.getInstance().getCommunityId();
			initViews();
			loadMembers("");
		}
	}
}
