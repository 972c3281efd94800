/*
 * Lists groups in a pull-to-refresh view, either for choosing one (type 0) or as the user's own
 * groups with a create action (type 1). A local broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, redraws the list when group data changes. Pulling down asks
 * GroupManager to refresh and passes a ChooseGroupListener to report back. The isRefresh and
 * isRefreshComplete flags are shared with that listener and its runnables. Tapping a row opens
 * that group's chat.
 */
package com.midatro.llwimclient.android.ui.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import cn.swu.pulltorefresh.PullToRefreshListView;
import cn.swu.pulltorefresh.XListViewListener;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.adapter.GroupListAdapter;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.ui.StartChatActivity;

/**
 * 群组列表
 */
public class GroupChooseActivity extends BaseActivity implements XListViewListener {
	private static final String TAG = GroupChooseActivity.class.getSimpleName();

	/**
	 * Package-private so that the receiver, listener and runnables can redraw it; it stays null
	 * until initView runs.
	 */
	GroupListAdapter adapter;
	
	private Context context;
	
	PullToRefreshListView groupList;
	
	private int actType = -1;
	
	/**
	 * True while a pull-triggered refresh is open; the runnables close the header only when it is
	 * set.
	 */
	boolean isRefresh = false;
	
	/**
	 * Gates onRefresh: it is false from the start of a refresh until a runnable ends it, so pulls
	 * made in between start no second request.
	 */
	boolean isRefreshComplete = true;
	
	private BroadcastReceiver addressReceiver;
	
	private LocalBroadcastManager broadcastManager;
	
	private boolean isRegisterAddressReceive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_choose_act);
		context = this;
		
		broadcastManager = LocalBroadcastManager.getInstance(context);
		addressReceiver = new AddressReceiver(GroupChooseActivity.this);
		if(addressReceiver != null && !isRegisterAddressReceive) {
			registerBroadcastReceiver();
		}
		
		initIntent();
		initView();
	}
	
	private void initIntent() {
		// A missing extra defaults to 1, the own-groups mode with the create button.
		actType = this.getIntent().getIntExtra("group_show_type", 1);
	}

	protected void initView() {
		groupList = (PullToRefreshListView) findViewById(R.id.groupList);
		adapter = new GroupListAdapter(context);
		groupList.setAdapter(adapter);
		groupList.setPullRefreshEnable(true);
		groupList.setPullLoadEnable(false);
		groupList.setXListViewListener(GroupChooseActivity.this);
		groupList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		groupList.setOnItemClickListener(itemlistener);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen only redraws from the adapter's current data; no request is
		// made here.
		getGroupData();
	}
	
	/**注册广播**/
	private void registerBroadcastReceiver() {
		isRegisterAddressReceive = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_group_updatecomplete");
		filter.addAction("action_group_changed");
		broadcastManager.registerReceiver(addressReceiver, filter);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Any other type, including the unset -1, leaves the title as it is.
		if(actType == 0) {
			this.title.setTitleText(getString(R.string.group_choose));
		} else if(actType == 1) {
			this.title.setTitleText(getString(R.string.my_group));
			this.title.setRightText(getString(R.string.create));
		}
	}
	
	/**
	 * 右边导航“创建”按钮点击事件
	 */
	@Override
	protected void rightTextClick() {
		super.rightTextClick();
		
		//转到创建群
		Bundle b = new Bundle();
		b.putInt("group_create_type", 1);
		this.switchActivity(StartChatActivity.class, b);
	}
	
	@Override
	public void onRefresh() {
		if(isRefreshComplete) {
			isRefreshComplete = false;
			isRefresh = true;
			GroupManager.getInstance(new ChooseGroupListener(GroupChooseActivity.this)).refreshGroups(context);
		}
	}

	private void getGroupData() {
		LogUtils2.log(TAG, "=================本地获取群组====================>");
		// Reuses the refresh-ending path, which always redraws the list and closes the header only
		// if isRefresh is set.
		stopRefreshAndNotify();
	}

	@Override
	public void onLoadMore() {
		
	}
	
	final void stopRefreshAndNotify() {
		// Goes through runOnUiThread so the list views are touched on the UI thread, whichever
		// thread calls this.
		runOnUiThread(new StopRefreshRunnable(GroupChooseActivity.this));
	}
	
	private AdapterView.OnItemClickListener itemlistener = new GroupChooseItemClickListener(GroupChooseActivity.this);
	
	/**注销广播**/
	private void unRegisterBroadcastReceiver() {
		if(broadcastManager != null && addressReceiver != null) {
			broadcastManager.unregisterReceiver(addressReceiver);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unRegisterBroadcastReceiver();
	}
}
