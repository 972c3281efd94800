/*
 * Runs the announcement management screen, which has three tabbed lists keyed by status strings
 * "1", "3" and "4". Each key maps to its own item list, count, adapter, ListView and loading
 * footer. init builds the views before the adapters, requests all three lists, and then selects
 * tab 1. Item buttons go back through handleItemClick: it either sends a status update through
 * CommunityApi or fetches an item's detail and opens another screen. A broadcast receiver is
 * registered in init and unregistered in onDestroy.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.community.ColorRes;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.adapter.AnnoucementAdapter;
import com.quararex.community.entity.Annoucement;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.util.DensityUtil;
import com.quararex.community.util.NetworkUtil;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.util.UserManager;
import com.quararex.httputils.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告界面
 * 
 */
public class AnnManagementActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = AnnManagementActivity.class.getSimpleName();
	// UI变量
	private ListView processingList, overList, hideList;
	private TextView processingTab, overTab, hideTab, draftsTab, footerProcessing, footerOver, footerHide;
	private AbsListView.OnScrollListener scrollListener;
	private RelativeLayout emptyView;
	private ImageView bottomLine;

	// 数据变量
	List<Annoucement> processingItems, overItems, hideItems;
	AnnoucementAdapter processingAdapter, overAdapter, hideAdapter;
	Map<String, List<Annoucement>> itemsByStatus;// 状态映射到items集合
	Map<String, Integer> countsByStatus;// 状态映射到已加载项数
	Map<String, AnnoucementAdapter> adaptersByStatus;// 状态映射到adapter
	Map<String, ListView> listViewsByStatus; // 状态映射到List View
	Map<String, TextView> footersByStatus;// 状态映射到footer
	Context context;

	/**
	 * -10 marks "no tab selected yet", which lets init's first switchTab(1) pass its change check;
	 * tabOffset is recomputed on every moveIndicator call.
	 */
	int currentStatus = -10, tabOffset = 0;

	// 请求回调
	ResponseCallback refreshCallback = new RefreshCallback(this, context);

	private ResponseCallback processingCallback = new ProcessingListCallback(this, context);

	private ResponseCallback overCallback = new OverListCallback(this, context);

	private ResponseCallback hideCallback = new HideListCallback(this, context);

	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_ann_magegement);
		context = this;
		init();
	}

	private void init() {
		initViews();
		initAdapters();
		// Called while context is already set, since onCreate assigns it before init; to=0 takes
		// the default branch, which slides the line from 0 to the first tab's offset.
		moveIndicator(0, 0);
		registerRefreshReceiver();
		// Passing -1 hits loadData's default branch, so all three lists are requested.
		loadData(-1);
		// currentStatus is still -10 here, so this is the first selection, and switchTab moves the
		// indicator from the -10 "position" using moveIndicator's else branch.
		if (currentStatus == -10) {
			switchTab(1);
		}
	}

	/**
	 * Must run after initViews, because it puts the ListView and footer fields into the maps and
	 * calls setAdapter on them.
	 */
	private void initAdapters() {
		itemsByStatus = new HashMap<String, List<Annoucement>>();
		processingItems = new ArrayList<Annoucement>();
		overItems = new ArrayList<Annoucement>();
		hideItems = new ArrayList<Annoucement>();
		// Status keys are strings so they can be built as currentStatus + "", and every lookup
		// elsewhere depends on these three keys.
		itemsByStatus.put("1", processingItems);
		itemsByStatus.put("3", overItems);
		itemsByStatus.put("4", hideItems);

		countsByStatus = new HashMap<String, Integer>();
		countsByStatus.put("1", 0);
		countsByStatus.put("3", 0);
		countsByStatus.put("4", 0);

		listViewsByStatus = new HashMap<String, ListView>();
		listViewsByStatus.put("1", processingList);
		listViewsByStatus.put("3", overList);
		listViewsByStatus.put("4", hideList);

		footersByStatus = new HashMap<String, TextView>();
		footersByStatus.put("1", footerProcessing);
		footersByStatus.put("3", footerOver);
		footersByStatus.put("4", footerHide);

		AnnButtonClickListener onItemClick = new AnnButtonClickListener(this);
		processingAdapter = new AnnoucementAdapter(context, processingItems, onItemClick);
		// The "over" adapter gets an extra false flag that the other two do not; all three share
		// one button listener that routes to handleItemClick.
		overAdapter = new AnnoucementAdapter(context, overItems, onItemClick, false);
		hideAdapter = new AnnoucementAdapter(context, hideItems, onItemClick);

		adaptersByStatus = new HashMap<String, AnnoucementAdapter>();
		adaptersByStatus.put("1", processingAdapter);
		adaptersByStatus.put("3", overAdapter);
		adaptersByStatus.put("4", hideAdapter);

		processingList.setAdapter(processingAdapter);
		overList.setAdapter(overAdapter);
		hideList.setAdapter(hideAdapter);

		scrollListener = new LoadMoreScrollListener(this);
		processingList.setOnScrollListener(scrollListener);
		overList.setOnScrollListener(scrollListener);
		hideList.setOnScrollListener(scrollListener);
	}

	/**
	 * Each list needs its own footer instance; it starts GONE so nothing shows until a load makes
	 * it visible.
	 */
	private TextView createLoadingFooter() {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		TextView footer = new TextView(context);
		footer.setGravity(Gravity.CENTER_HORIZONTAL);
		footer.setPadding(0, 10, 0, 10);
		footer.setText("正在加载中...");
		footer.setLayoutParams(lp);
		footer.setVisibility(View.GONE);
		footer.setBackgroundColor(Color.WHITE);
		return footer;
	}

	private void initViews() {
		footerProcessing = createLoadingFooter();
		footerOver = createLoadingFooter();
		footerHide = createLoadingFooter();

		processingList = (ListView) findViewById(IdRes.lv_processing);
		// Footers are added in initViews, before initAdapters calls setAdapter, because older
		// ListView versions reject addFooterView after an adapter is set.
		processingList.addFooterView(footerProcessing);
		overList = (ListView) findViewById(IdRes.lv_over);
		overList.addFooterView(footerOver);
		hideList = (ListView) findViewById(IdRes.lv_hide);
		hideList.addFooterView(footerHide);
		processingList.setOnItemClickListener(itemClickListener);
		overList.setOnItemClickListener(itemClickListener);
		hideList.setOnItemClickListener(itemClickListener);

		processingTab = (TextView) findViewById(IdRes.tv_processing);
		overTab = (TextView) findViewById(IdRes.tv_over);
		hideTab = (TextView) findViewById(IdRes.tv_hide);
		draftsTab = (TextView) findViewById(IdRes.tv_drafts);
		emptyView = (RelativeLayout) findViewById(IdRes.rel_nomsg);
		bottomLine = (ImageView) findViewById(IdRes.iv_bottom_line);

		processingTab.setOnClickListener(this);
		overTab.setOnClickListener(this);
		hideTab.setOnClickListener(this);
		draftsTab.setOnClickListener(this);
	}

	public void publish(View v) {
		switchActivity(AnnManagementAddActivity.class);
	}

	/**
	 * 移动指示器
	 * 
	 * @param postion
	 *            当前标签页
	 * @param to
	 *            目标标签页
	 */
	public void moveIndicator(int postion, int to) {
		// The screen is split into three equal tab columns, and the indicator is centred in one by
		// an offset of (w - 34dp) / 2; for example, width 1080 and 34dp = 102px give w = 360,
		// tabOffset = 129, t0 = 129, t1 = 489, t2 = 849.
		int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int w = screenWidth / 3;
		Animation animation = null;
		tabOffset = (w - DensityUtil.dp2px(context, 34)) / 2;

		int t0 = tabOffset;
		int t1 = w + tabOffset;
		int t2 = w * 2 + tabOffset;
		// Branches are keyed on the target status: 1 maps to t0, 3 to t1 and 4 to t2, and the
		// animation starts from the column of the previous status.
		switch (to) {
		case 1:
			if (postion == 3) {
				animation = new TranslateAnimation(t1, t0, 0, 0);
			} else if (postion == 4) {
				animation = new TranslateAnimation(t2, t0, 0, 0);
			} else {
				animation = new TranslateAnimation(t0, t0, 0, 0);
			}
			break;
		case 3:
			if (postion == 1) {
				animation = new TranslateAnimation(t0, t1, 0, 0);
			} else if (postion == 4) {
				animation = new TranslateAnimation(t2, t1, 0, 0);
			}
			break;
		case 4:
			if (postion == 1) {
				animation = new TranslateAnimation(t0, t2, 0, 0);
			} else if (postion == 3) {
				animation = new TranslateAnimation(t1, t2, 0, 0);
			}
			break;
		default:
			animation = new TranslateAnimation(0, t0, 0, 0);
		}
		// setFillAfter keeps the line at its end position after the 300 ms animation; otherwise it
		// would snap back to where the layout places it.
		animation.setFillAfter(true);
		animation.setDuration(300);

		bottomLine.startAnimation(animation);
	}

	private void switchTab(int status) {
		switch (status) {
		case 1:
			// The guard skips a tap on the tab that is already current, so the indicator is not
			// re-animated and the list is not refreshed again.
			if (currentStatus != status) {
				processingList.setVisibility(View.VISIBLE);
				processingTab.setTextColor(Color.BLACK);
				overList.setVisibility(View.GONE);
				overTab.setTextColor(getResources().getColor(ColorRes.sns_gray));
				hideList.setVisibility(View.GONE);
				hideTab.setTextColor(getResources().getColor(ColorRes.sns_gray));
				processingAdapter.notifyDataSetChanged();
				// moveIndicator runs before currentStatus is updated, so the old value is passed
				// as the start position.
				moveIndicator(currentStatus, status);
				currentStatus = status;
			}
			break;
		case 3:
			if (currentStatus != status) {
				processingList.setVisibility(View.GONE);
				processingTab.setTextColor(getResources().getColor(ColorRes.sns_gray));
				overList.setVisibility(View.VISIBLE);
				overTab.setTextColor(Color.BLACK);
				hideList.setVisibility(View.GONE);
				hideTab.setTextColor(getResources().getColor(ColorRes.sns_gray));
				overAdapter.notifyDataSetChanged();
				moveIndicator(currentStatus, status);
				currentStatus = status;
			}
			break;
		case 4:
			if (currentStatus != status) {
				processingList.setVisibility(View.GONE);
				processingTab.setTextColor(getResources().getColor(ColorRes.sns_gray));
				overList.setVisibility(View.GONE);
				overTab.setTextColor(getResources().getColor(ColorRes.sns_gray));
				hideList.setVisibility(View.VISIBLE);
				hideTab.setTextColor(Color.BLACK);
				hideAdapter.notifyDataSetChanged();
				moveIndicator(currentStatus, status);
				currentStatus = status;
			}

			break;
		default:
			break;
		}
		// This runs even for an unknown status, in which case it checks the tab that was already
		// current.
		updateEmptyView();
	}

	/**
	 * 按标签页状态加载公告列表，0 时加载进行中与隐藏两项，未知状态时加载全部
	 * 
	 * @param status
	 */
	final void loadData(int status) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.show(context, ResString.sns_internet_error);
			return;
		}
		switch (status) {
		case 0:
			// Each request carries the user id, the tab's status string and the same trailing "10"
			// and "0" arguments, and each status has its own callback that receives the result.
			CommunityApi.getAnnouncementList(context, hideCallback, UserManager.getInstance().getUserId() + "", "4", "10", "0");
			CommunityApi.getAnnouncementList(context, processingCallback, UserManager.getInstance().getUserId() + "", "1", "10", "0");
			break;
		case 1:
			CommunityApi.getAnnouncementList(context, processingCallback, UserManager.getInstance().getUserId() + "", "1", "10", "0");
			break;
		case 3:
			CommunityApi.getAnnouncementList(context, overCallback, UserManager.getInstance().getUserId() + "", "3", "10", "0");
			break;
		case 4:
			CommunityApi.getAnnouncementList(context, hideCallback, UserManager.getInstance().getUserId() + "", "4", "10", "0");
			break;
		default:
			CommunityApi.getAnnouncementList(context, processingCallback, UserManager.getInstance().getUserId() + "", "1", "10", "0");
			CommunityApi.getAnnouncementList(context, overCallback, UserManager.getInstance().getUserId() + "", "3", "10", "0");
			CommunityApi.getAnnouncementList(context, hideCallback, UserManager.getInstance().getUserId() + "", "4", "10", "0");
			break;
		}
	}

	/**
	 * Depends on currentStatus being 1, 3 or 4 so that both map lookups find an entry, which is
	 * why it is only reached after switchTab has set a tab.
	 */
	final void updateEmptyView() {
		// An empty list shows the shared empty view in place of that tab's ListView; the other two
		// lists are not touched.
		if (itemsByStatus.get(currentStatus + "").size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			listViewsByStatus.get(currentStatus + "").setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listViewsByStatus.get(currentStatus + "").setVisibility(View.VISIBLE);
		}
	}

	private void registerRefreshReceiver() {
		IntentFilter filter = new IntentFilter();
		// The receiver listens for this action string alone, and registration is paired with
		// unregisterReceiver in onDestroy.
		filter.addAction("action.refreshFriend");
		registerReceiver(refreshReceiver, filter);
	}

	/**
	 * pendingAction keeps the last action requested, and selectedId keeps the id of the last item
	 * sent status "5" from tab 1 or 4.
	 */
	int pendingAction = -1;
	long selectedId = -1;

	/**
	 * 处理按钮块点击事件
	 * 
	 * @param status
	 *            所在标签页
	 * @param action
	 *            操作，例如删除，隐藏
	 * @param position
	 *            列表位置
	 */
	public void handleItemClick(int status, int action, int position) {
		// The action is recorded before any network check, so it is kept even when the request is
		// then skipped.
		pendingAction = action;
		switch (status) {
		case 1:
			if (!NetworkUtil.isNetworkAvailable(context)) {
				ToastUtil.show(context, ResString.sns_internet_error);
				break;
			}
			if (action == 11) {
				// position indexes the tab's own item list and must be within its size; action 11
				// moves an item to status "4", 12 to "5", and 13 (hide tab only) to "1".
				CommunityApi.updateAnnouncementStatus(context, actionCallback, processingItems.get(position).getId() + "", "4");
			} else if (action == 12) {
				CommunityApi.updateAnnouncementStatus(context, actionCallback, processingItems.get(position).getId() + "", "5");
				selectedId = processingItems.get(position).getId();
			} else if (action == 14) {
				openItem(position, AnnManagementUpdateActivity.class, false);
			} else if (action == 15) {
				openItem(position, AnnManagementDetailActivity.class, false);
			}
			break;
		case 3:
			// On tab 3 only action 12 checks the network; action 15 opens the detail directly and
			// passes ishide = true.
			if (action == 12) {
				if (!NetworkUtil.isNetworkAvailable(context)) {
					ToastUtil.show(context, ResString.sns_internet_error);
					break;
				}
				CommunityApi.updateAnnouncementStatus(context, actionCallback, overItems.get(position).getId() + "", "5");
			} else if (action == 15) {
				openItem(position, AnnManagementDetailActivity.class, true);
			}
			break;
		case 4:
			if (!NetworkUtil.isNetworkAvailable(context)) {
				ToastUtil.show(context, ResString.sns_internet_error);
				break;
			}
			if (action == 13) {
				CommunityApi.updateAnnouncementStatus(context, actionCallback, hideItems.get(position).getId() + "", "1");
			} else if (action == 12) {
				CommunityApi.updateAnnouncementStatus(context, actionCallback, hideItems.get(position).getId() + "", "5");
				selectedId = hideItems.get(position).getId();
			} else if (action == 14) {
				openItem(position, AnnManagementUpdateActivity.class, false);
			} else if (action == 15) {
				openItem(position, AnnManagementDetailActivity.class, false);
			}
			break;
		default:
			break;
		}
	}

	public void openAnnouncement(Annoucement annoucement, Class<?> activity, boolean ishide) {
		Bundle extra = new Bundle();
		extra.putSerializable("annoucement", annoucement);
		extra.putString("from", "main");
		extra.putBoolean("ishide", ishide);
		switchActivity(activity, extra);
	}

	/**
	 * The item is looked up through currentStatus, not the status given to handleItemClick, so
	 * this relies on the clicked list being the visible tab.
	 */
	private void openItem(final int position, final Class<?> activity, boolean ishide) {
		// While isLoading is true a second tap is ignored, so only one detail request is in flight
		// at a time.
		if (!isLoading) {
			isLoading = true;
			CommunityApi.getAnnouncementDetail(context, new OpenItemCallback(this, context, position, activity, ishide),
					itemsByStatus.get(currentStatus + "").get(position).getId() + "");
		}
	}

	boolean isLoading = false;

	/**
	 * All status updates from handleItemClick share this one callback, which gets the activity
	 * twice and two true flags.
	 */
	private HttpCallback actionCallback = new StatusChangeCallback(this, this, true, true);

	private AdapterView.OnItemClickListener itemClickListener = new AnnItemClickListener(this);

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.tv_processing) {
			switchTab(1);
		} else if (id == IdRes.tv_over) {
			switchTab(3);
		} else if (id == IdRes.tv_hide) {
			switchTab(4);
		} else if (id == IdRes.tv_drafts) {
			switchActivity(DraftsActivity.class);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here balances registerRefreshReceiver in init, so the receiver does not
		// outlive the activity.
		unregisterReceiver(refreshReceiver);
	}
}
