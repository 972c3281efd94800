/*
 * Detail screen for one show entry passed in through the intent, with voting, forwarding and an
 * image grid. onCreate reads the entry, the current user's phone, an isMine flag and a list
 * position, then builds the views, binds the entry's data and registers a share-result receiver
 * that onDestroy unregisters. Vote, forward and query requests all go through loadVoteData, which
 * picks a CommunityApi call from a request code and hands it a VoteCallback. Leaving by the back
 * key or the title back runs goBackClick, which reports the list position as result 10 when
 * hasVoted is set.
 */
package com.quararex.community.ui.ActivityShow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.community.AnimRes;
import com.quararex.community.ColorRes;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.c.ShareReceiver;
import com.quararex.community.util.DateUtils;
import com.quararex.community.util.DensityUtil;
import com.quararex.community.util.ImageLoader;
import com.quararex.community.log.Logger;
import com.quararex.community.util.PopupUtil;
import com.quararex.community.util.StringUtil;
import com.quararex.community.entity.ActivityShow;
import com.quararex.community.entity.CUser;
import com.quararex.community.entity.VoteForwardCount;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.ui.my.MyCompetitorsActivity;
import com.quararex.community.view.CircleImageView;
import com.quararex.community.view.ConfirmDialog;
import com.quararex.community.view.CustomActionBar;

import java.util.ArrayList;

public class ActivityShowDetailsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView titleView;
	private TextView voteStatusView;
	private TextView unregTimeView;
	private TextView nameView;
	private TextView rankView;
	private TextView timeView;
	private TextView communityView;
	private CircleImageView headerImage;
	private NoScrollGridView imageGrid;
	private LinearLayout lookCompetitorsLayout;
	private LinearLayout forwardingLayout;
	private Button voteButton;
	ActivityShow activityShow;
	// 投票转发数量
	VoteForwardCount voteForwardCount;
	private LinearLayout timeLayout;
	private String userPhone;
	/**
	 * Set when the entry already shows as voted. updateStatus checks it to keep the button greyed,
	 * and goBackClick checks it before returning a result.
	 */
	boolean hasVoted;
	private String[] photos;
	Context context;
	private boolean isMine;
	/**
	 * Request codes read by loadVoteData: one queries vote info, two forwards, three shares and
	 * four casts a vote. Three is also handed to the vote confirmation dialog.
	 */
	private final int requestOne = 1;
	private final int requestTwo = 2;
	private final int requestThree = 3;
	private final int requestFour = 4;
	private ArrayList<String> imageUrls;
	public String activityType = "3";
	Handler handler = new DetailsHandler(this);
	// 分享结果广播接收者
	ShareReceiver shareReceiver = new ShareReceiver(new ShareCallback(
			this));
	/**
	 * Row index of this entry in the calling list, echoed back in the result intent; it is zero
	 * when the extra is missing.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_activity_show_details);
		activityShow = new ActivityShow();
		activityShow = (ActivityShow) getIntent().getSerializableExtra(
				"activityShow");
		userPhone = CUser.getInstance().getPhone();
		isMine = getIntent().getBooleanExtra("isMine", false);
		position = getIntent().getIntExtra("position", 0);
		context = this;
		initViews();
		bindActivityData();
		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// activity's life.
		registerShareReceiver();
	}

	private void initViews() {
		titleView = (TextView) findViewById(IdRes.tv_title);
		title = (CustomActionBar) findViewById(IdRes.title);
		voteStatusView = (TextView) findViewById(IdRes.tv_vote_status);
		unregTimeView = (TextView) findViewById(IdRes.tv_unreg_time);
		nameView = (TextView) findViewById(IdRes.tv_name);
		rankView = (TextView) findViewById(IdRes.tv_rank);
		timeView = (TextView) findViewById(IdRes.tv_time);
		headerImage = (CircleImageView) findViewById(IdRes.iv_header_img);
		communityView = (TextView) findViewById(IdRes.tv_community);
		lookCompetitorsLayout = (LinearLayout) findViewById(IdRes.ll_look_competitors);
		forwardingLayout = (LinearLayout) findViewById(IdRes.ll_forwarding);
		forwardingLayout.setOnClickListener(this);
		voteButton = (Button) findViewById(IdRes.btn_vote);
		imageGrid = (NoScrollGridView) findViewById(IdRes.lv_image_list);
		title.setTitleText(getText(ResString.sns_activity_show_detail));
		timeLayout = (LinearLayout) findViewById(IdRes.ll_time);

	}

	private void bindActivityData() {
		// Only the author sees the competitor list and can open it; for everyone else it is hidden
		// and the vote button is set to half the screen width. The delete option is added only
		// when the author also arrived with isMine set.
		if (!StringUtil.isEmpty(activityShow.getAuthorMobile())) {
			if (activityShow.getAuthorMobile().equals(userPhone)) {
				if (isMine) {// 是否来自'我相关'界面,如果是显示删除选项
					lookCompetitorsLayout.setVisibility(View.VISIBLE);
					title.setRightText("删除");
					title.setOnRightTextClick(new DeleteClickListener(this));
				}
				// Reached by the author whether or not isMine is set, so the competitor layout is
				// made clickable here in both cases.
				lookCompetitorsLayout.setVisibility(View.VISIBLE);
				lookCompetitorsLayout.setOnClickListener(this);
			} else {
				lookCompetitorsLayout.setVisibility(View.GONE);
				setVoteButtonWidth(voteButton);
			}
		} else {
			lookCompetitorsLayout.setVisibility(View.GONE);
			setVoteButtonWidth(voteButton);

		}

		if (!StringUtil.isEmpty(activityShow.getAuthorAvator())) {
			ImageLoader.getInstance().displayImage(
					headerImage,
					CommunityApi.getMediaUrl(context)
							+ activityShow.getAuthorAvator());
		}
		titleView.setText(activityShow.getTitle());
		unregTimeView.setText(DateUtils.formatEndTime(activityShow.getShowEndTime()));

		// 昵称为空时显示处理后的手机号
		if (!StringUtil.isEmpty(activityShow.getAuthorNickname())) {
			nameView.setText(activityShow.getAuthorNickname() + "");
		} else if (!StringUtil.isEmpty(activityShow.getAuthorMobile())) {
			nameView.setText(StringUtil.maskPhone(activityShow.getAuthorMobile()));
		}
		if (activityShow.getRank() != 0) {
			rankView.setText("排名 " + activityShow.getRank());
		} else {
			rankView.setVisibility(View.GONE);
		}
		communityView.setText(activityShow.getAuthorCommunityName());

		updateStatus(activityShow.getStatus());

		timeView.setText(DateUtils.formatPubTime(context,
				activityShow.getPubTime()));

		imageUrls = new ArrayList<String>();
		// Photos arrive as one comma-separated string, and empty pieces are dropped. For example,
		// "a.jpg,,b.jpg" yields two URLs, and an empty string yields none.
		photos = activityShow.getPhotos().split(",");
		for (int i = 0; i < photos.length; i++) {
			if (!StringUtil.isEmpty(photos[i]))
				imageUrls.add(photos[i]);
		}
		int col = setupGridColumns(imageUrls.size());
		// The adapter is built from this same filtered list, so a grid index later passed to the
		// image viewer matches imageUrls.
		imageGrid.setAdapter(new ImageGridAdapter(this, context, imageUrls,
				LayoutRes.sns_list_item_image, col));
		imageGrid.setOnItemClickListener(this);
	}

	private void updateStatus(int status) {

		Logger.log("", "status--" + status + "--voteStatus"
				+ activityShow.getVoteStatus());
		
		// A status of 0 or 1 means voting is open, 2 means it is closed, and any other value means
		// voting is not allowed. In the open case the entry's voteStatus decides: 1 means already
		// voted and 2 means not allowed. Any other value leaves the button live unless hasVoted
		// was set earlier on this screen.
		switch (status) {
		// 投票中
		case 0:
		case 1:
			voteStatusView.setText("投票中");
			// 已投票
			if (activityShow.getVoteStatus() == 1) {
				voteButton.setText("已投票 ");
				voteButton.setClickable(false);
				voteButton.setBackgroundResource(ColorRes.sns_btn_hui);
				hasVoted = true;
			} else if (activityShow.getVoteStatus() == 2) {// 不可投票
				voteButton.setText("不可投票");
				voteButton.setClickable(false);
				voteButton.setBackgroundResource(ColorRes.sns_btn_hui);
			} else {
				// 本界面内已投票
				if (hasVoted) {
					voteButton.setText("已投票 ");
					voteButton.setClickable(false);
					voteButton.setBackgroundResource(ColorRes.sns_btn_hui);
				} else {
					// 投票按钮状态
					voteButton.setText("投票 ");
					// This is the one branch that attaches the vote listener, so the button
					// becomes a vote trigger only while voting is open and no vote is recorded.
					voteButton.setOnClickListener(this);
					voteButton
							.setBackgroundResource(ColorRes.sns_main_orange);
				}
			}
			break;
		// 投票结束
		case 2:
			voteStatusView.setText("投票已截止");
			voteStatusView
					.setBackgroundResource(ColorRes.sns_btn_hui);
			voteButton.setText("投票已截止");
			timeLayout.setVisibility(View.GONE);
			voteButton.setBackgroundResource(ColorRes.sns_btn_hui);
			voteButton.setClickable(false);
			break;
		// 不可投票
		default:
			voteButton.setText("不可投票");
			voteStatusView.setText("不可投票");
			voteStatusView
					.setBackgroundResource(ColorRes.sns_btn_hui);
			voteButton.setBackgroundResource(ColorRes.sns_btn_hui);
			timeLayout.setVisibility(View.GONE);
			break;
		}
	}

	/*****************************************************************
	 * 
	 * 设置按钮宽度为屏幕宽度的一半
	 * 
	 *****************************************************************/
	public void setVoteButtonWidth(Button button) {
		// Takes half the default display's width in pixels and writes it into the button's current
		// layout params object. For example, a 1080-pixel screen gives a 540-pixel button.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		int width = display.getWidth();
		ViewGroup.LayoutParams params = button.getLayoutParams();
		params.width = width / 2;
	}

	private int setupGridColumns(int size) {
		// Picks the grid layout from the image count. One image gives one column; four give a 2x2
		// grid whose width is twice the density value from DensityUtil; any other count, including
		// zero, gives three columns. The returned value goes to ImageGridAdapter and is 3 in the
		// four-image case as well.
		int col = 0;
		if (size == 1) {// 只有一张/无照片
			col = 1;
			imageGrid.setNumColumns(1);
		} else if (size == 4) {// 4张(需要两列)
			imageGrid.setNumColumns(2);
			ViewGroup.LayoutParams linearParams = imageGrid.getLayoutParams();
			linearParams.width = DensityUtil.getDensity(context) * 2;
			imageGrid.setLayoutParams(linearParams);
			col = 3;
		} else {
			col = 3;
			imageGrid.setNumColumns(3);
		}
		return col;
	}

	/**
	 * 加载请求
	 * 
	 * @param loadType
	 *            加载类型
	 */
	final void loadVoteData(int loadType) {
		VoteCallback voteCallback = new VoteCallback(this, context, loadType);
		if (loadType == requestOne) {
			CommunityApi.queryVoteInfo(context, userPhone,
					activityShow.getId(), voteCallback);
		} else if (loadType == requestThree) {
			CommunityApi.shareActivity(context, userPhone,
					activityShow.getId(), activityShow.getActivityId(),
					voteCallback);
		} else if (loadType == requestFour) {
			int[] ids = { activityShow.getId() };
			CommunityApi.voteMultiple(context, ids, voteCallback);
		} else if (loadType == requestTwo) {
			// The forward request sends the parent activity id first and the entry id second, the
			// reverse of the order used by shareActivity above.
			CommunityApi.voteForward(context,
					activityShow.getActivityId(), activityShow.getId(),
					voteCallback);
		}
	}

	/****************************************************************
	 * 
	 * 显示确认对话框
	 * 
	 ****************************************************************/
	public void showConfirmDialog(String title, String message, int requestType) {
		ConfirmDialog confirmDialog = new ConfirmDialog(context,
				new ConfirmDialogListener(this, requestType));
		// An empty title hides the dialog's title view. The message is set either way, and
		// requestType travels with the listener.
		if (StringUtil.isEmpty(title)) {
			confirmDialog.titleView.setVisibility(View.GONE);
		}
		confirmDialog.setTitle(title);
		confirmDialog.setMessage(message);
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == IdRes.ll_forwarding) {
			// 转发到社区功能
			shareActivity(requestTwo);
		} else if (id == IdRes.btn_vote) {
			String shareObjectType = "";
			String nameOrCommunityName = "";
			// Show type 1 names the author by nickname, or by masked phone when the nickname is
			// empty. Type 2 names the community, and any other type leaves both parts of the
			// question empty.
			if (activityShow.getActivityShowType() == 1) {
				shareObjectType = "'个人秀'";
				nameOrCommunityName = StringUtil.isEmpty(activityShow
						.getAuthorNickname()) ? StringUtil
						.maskPhone(activityShow.getAuthorMobile()) : activityShow
						.getAuthorNickname();
			} else if (activityShow.getActivityShowType() == 2) {
				shareObjectType = "'社区秀'";
				nameOrCommunityName = activityShow.getAuthorCommunityName();
			}
			// Voting waits on confirmation: the dialog is given requestThree instead of a request
			// being started directly.
			showConfirmDialog(
					"",
					shareObjectType
							+ getResources().getText(
									ResString.sns_vote_sure_desc)
							+ nameOrCommunityName + "吗？", requestThree);
		} else if (id == IdRes.ll_look_competitors) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("activityShow", activityShow);
			switchActivity(MyCompetitorsActivity.class, bundle);
		}
	}

	/***************************************************************
	 * 
	 * 显示分享弹窗
	 * 
	 * @param shareType
	 *            分享类型
	 ***************************************************************/
	private void shareActivity(int shareType) {
		// The popup is anchored to the forwarding layout and reports through a ForwardCallback
		// bound to this activity.
		PopupUtil.showPopup(context, forwardingLayout, new ForwardCallback(
				this));
	}

	public void refreshData() {
		// 2 is requestTwo, so a refresh sends the forward request again through voteForward.
		loadVoteData(2);
	}

	@Override
	protected void goBackClick() {
		// Result code 10 with the list position is set only when hasVoted is true; otherwise no
		// result is set here before the base back handling runs.
		if (hasVoted) {
			Intent intent = new Intent();
			intent.putExtra("position", position);
			setResult(10, intent);
		}
		super.goBackClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 这里重写返回键
			goBackClick();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterShareReceiver();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position parameter here is the tapped grid index, not the list-position field. The
		// pager opens at that image, with a zoom-in exit animation.
		Intent intent = new Intent(context, CustomPagersActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(0,
				AnimRes.sns_zoom_in);
	}

	// 注册分享结果广播
	private void registerShareReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				"com.quararex.wechat.share");
		registerReceiver(shareReceiver, intentFilter);
	}

	private void unregisterShareReceiver() {
		unregisterReceiver(shareReceiver);
	}
}
