/*
 * Shows the stored friend-invitation messages in a list and lets the user clear them or open a
 * screen for one sender. getData loads the messages from InviteDao into the shared msgs field and
 * reverses their order. It then asks the server for the profiles of all senders at once.
 * MyRequestCallBack copies nicknames and avatars into the messages and calls refreshAdapter, which
 * also switches between the list and the empty-state frame. A local "action_contact_changed"
 * broadcast reloads the data. The title's right button opens a confirmation dialog that empties
 * both the list and the database.
 */
package com.midatro.llwimclient.android.ui.addfriend;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.StringRes;
import com.midatro.llwimclient.StyleRes;
import com.midatro.llwimclient.android.adapter.InviteMessageAdapter;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.db.InviteDao;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.entity.InviteMessage;
import com.midatro.llwimclient.android.entity.InviteMessage.InviteMesageStatus;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.ui.info.ChatForFriendApplyAct;
import com.midatro.llwimclient.android.ui.info.ChatStrangeUserInfoActivity;
import com.midatro.llwimclient.android.ui.info.ChatUserInfoActivity;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.NetworkUtils;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.view.CustomActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NewFriendNotifyActivity extends BaseActivity implements
		View.OnClickListener {

	static final String TAG = NewFriendNotifyActivity.class
			.getSimpleName();

	/**
	 * Assigned in onCreate before registerBroadcastReceiver, which needs it to get the
	 * LocalBroadcastManager.
	 */
	private Context mContext;
	private ListView listView;
	private InviteMessageAdapter adapter;
	private FrameLayout noMsgFrame;

	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver broadcastReceiver;

	/**
	 * Created lazily on the first right-button click and reused after that.
	 */
	private Dialog dialog;
	private TextView titleTxt, cancelTxt, confirmTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(LayoutRes.add_friend_new_friend_act);
		registerBroadcastReceiver();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so statuses changed on the detail screens show up when the user
		// comes back.
		getData();
	}

	protected void initView() {
		title=(CustomActionBar) findViewById(IdRes.title);
		// Stays hidden until showNoMsgFrame finds at least one message.
		title.setRightTextDisplay(View.GONE);
		noMsgFrame = (FrameLayout) findViewById(IdRes.noMsgFrame);

		listView = (ListView) findViewById(IdRes.add_friend_listView);
		listView.setOnItemClickListener(new MyItemClickListener());
	}

	final void getData() {
		// Replaces the shared list on each load. The adapter is refreshed only later, from the
		// server callback or through showNoMsgFrame.
		msgs = InviteDao.getInstance().getMessagesList();
		Collections.reverse(msgs);
		if (msgs == null) {
			msgs = new ArrayList<InviteMessage>();
		}
		getUserInfoFromServer(msgs);
	}
	
	private void getUserInfoFromServer(List<InviteMessage> msgs){
		// When offline, this returns after the toast. The adapter and the empty frame are not
		// updated, so the screen keeps what it showed before.
		if(!NetworkUtils.isNetworkAvailable(mContext)){
			ToastUtils.showToast(mContext, StringRes.net_error_go_check);
			return;
		}
		if(msgs != null && msgs.size() > 0){
			// 从服务端取头像和昵称
			String userIdStr = getUserIdStr(msgs);
			// One request covers every sender. The callback refreshes the list on success, on a
			// false response and on an error.
			ApiClient.getUsersInfo(mContext, "", userIdStr, new MyRequestCallBack(mContext, true, false));
		}else{
			showNoMsgFrame();
		}
	}
	
	/**
	 * Joins the sender ids with commas, so senders a, b and c give "a,b,c". An empty or null list
	 * gives an empty string.
	 */
	private String getUserIdStr(List<InviteMessage> msgs){
		StringBuffer sb = new StringBuffer();
		if(msgs != null){
			for(int i = 0 ; i < msgs.size() ; i++){
				sb.append(msgs.get(i).getFrom());
				if(i != msgs.size()-1){
					sb.append(",");
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Shared by getData, the adapter, the item click listener and the request callback, and
	 * replaced on each load.
	 */
	List<InviteMessage> msgs;

	private void registerBroadcastReceiver() {
		broadcastManager = LocalBroadcastManager.getInstance(mContext);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_contact_changed");
		// This action is registered but ignored by onReceive; only the contact-change action
		// reloads the data.
		intentFilter.addAction("action_group_changed");
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("action_contact_changed".equals(action)) {
					getData();
				}
			}
		};
		broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
	}

	final void refreshAdapter() {
		// The first call builds the adapter on msgs. Later calls clear it, re-add every message
		// and notify the list.
		if (adapter == null) {
			adapter = new InviteMessageAdapter(mContext, 1,
					msgs);
			listView.setAdapter(adapter);
		} else {
			adapter.clear();
			adapter.addAll(msgs);
			adapter.notifyDataSetChanged();
		}
		showNoMsgFrame();
	}
	
	private void showNoMsgFrame(){
		// The empty frame and the right "clear" button are toggled together, so clearing is
		// offered only when messages exist.
		if (msgs.size()>0) {//有数据时
			noMsgFrame.setVisibility(View.GONE);
			if(title!=null){
				title.setRightTextDisplay(View.VISIBLE);
			}
		
		} else {
			noMsgFrame.setVisibility(View.VISIBLE);
			if(title!=null){
				title.setRightTextDisplay(View.GONE);
			}
		}
	}

	/**
	 * title右边按钮点击事件
	 * 
	 */
	@Override
	protected void rightTextClick() {
		super.rightTextClick();

		if (dialog == null) {
			initDialog();
		}
		
		// The dialog may already exist, but it is shown only when there is something to clear.
		if(msgs.size() <= 0)return;
		
		dialog.show();
	}

	/**
	 * 初始化dialog
	 */
	private void initDialog() {
		dialog = new Dialog(mContext, StyleRes.dialog);
		View view = LayoutInflater.from(mContext).inflate(
				LayoutRes.common_dialog, new LinearLayout(mContext));
		titleTxt = (TextView) view.findViewById(IdRes.singletTitleTxt);
		cancelTxt = (TextView) view.findViewById(IdRes.cancelTxt);
		confirmTxt = (TextView) view.findViewById(IdRes.confirmTxt);
		confirmTxt.setText("确定");
		titleTxt.setText("确定要清空新朋友通知吗？");
		cancelTxt.setOnClickListener(this);
		confirmTxt.setOnClickListener(this);
		
		// The dialog is three quarters of the screen width, for example 810 px on a 1080 px wide
		// screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				AppConfig.screenWidth * 3 / 4,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		dialog.setContentView(view, layoutParams);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.cancelTxt) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} else if (v.getId() == IdRes.confirmTxt) {
			// Clears first and dismisses afterwards; dismissing is skipped if the dialog is no
			// longer showing.
			clearInviteMsg();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	
	/**
	 * 清空通知
	 */
	private void clearInviteMsg(){
		// The in-memory list and the screen are emptied first, and then every stored message is
		// deleted from the database.
		msgs.clear();		
		refreshAdapter();
		InviteDao.getInstance().deleteAllMessages();
	}

	@Override
	protected void onDestroy() {
		// Nulling the receiver afterwards stops a second unregister from running if onDestroy is
		// reached again.
		if (broadcastManager != null && broadcastReceiver != null) {
			broadcastManager.unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	class MyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			if (msgs != null) {
				// The click position indexes msgs directly, which relies on the adapter holding
				// the messages in the same order.
				InviteMesageStatus status = msgs.get(position).getStatus();
				Bundle bundle = new Bundle();
				// Every target screen receives the sender id as "chatId".
				bundle.putString("chatId", msgs.get(position).getFrom());
				// 有好友请求且尚未添加对方到好友列表时，跳转到同意/拒绝好友通知的界面
				if (status == InviteMesageStatus.BEINVITEED) {
					LogUtils2.log(TAG, "==================跳转同意/拒绝好友请求的界面==================>");
					// Only the accept/refuse screen gets the message id and a start flag of 1.
					// Statuses not listed in these branches open nothing.
					bundle.putInt("inviteMsgId", msgs.get(position).getId());
					bundle.putInt("key_start_flag", 1);
					switchActivity(ChatForFriendApplyAct.class, bundle);
				} 
				/*
				 * 被拒绝或者接受好友请求，但是仍为陌生人 可以申请加对方为好友,点击此布局，进入陌生人信息界面
				 */
				else if (status == InviteMesageStatus.BEREFUSED
						|| status == InviteMesageStatus.FRIENDREQUEST
						|| status == InviteMesageStatus.REFUSED) {
					LogUtils2.log(TAG, "==================跳转陌生人界面==================>");
					switchActivity(ChatStrangeUserInfoActivity.class, bundle);
				} 
				// 已经添加对方为好友时，跳转到好友信息界面
				else if (status == InviteMesageStatus.BEAGREED 
						|| status == InviteMesageStatus.AGREED) {
					LogUtils2.log(TAG, "==================跳转好友信息界面==================>");
					switchActivity(ChatUserInfoActivity.class, bundle);
				}
			}

		}
	}
	
	class MyRequestCallBack extends BaseRequestCallBack {

		protected MyRequestCallBack(Context context, boolean show, boolean cancelable) {
			super(context, show, cancelable);
		}

		@Override
		protected void responseFalse(String errorCode) {
			// Even on failure the list is refreshed, showing the messages with the names they were
			// stored with.
			refreshAdapter();
			LogUtils2.log(TAG, "======获取用户信息失败:responseFalse======>errorCode:" + errorCode);
		}

		@Override
		protected void responseError() {
			refreshAdapter();
			LogUtils2.log(TAG, "======获取用户信息失败:responseError======>");
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			
			// "data" is read as a map from sender id to user object. Each value is round-tripped
			// through Gson JSON to turn the generic object into a ContactsBean.
			Object returnObj = getResultByKey("data");
			if (returnObj != null) {
				Map<String, Object> mp = NewFriendNotifyActivity.this.gson.fromJson(NewFriendNotifyActivity.this.gson.toJson(returnObj), 
						new TypeToken<Map<String, Object>>(){}.getType());
				for(InviteMessage msg : msgs){
					// A sender missing from the map gives toJson(null) = "null", which parses back
					// to null, so that message is left unchanged.
					ContactsBean cb = NewFriendNotifyActivity.this.gson.fromJson(NewFriendNotifyActivity.this.gson.toJson(mp.get(msg.getFrom())), 
							new TypeToken<ContactsBean>(){}.getType());
					if(cb != null){
						// An empty nickname falls back to the getLlh value; the avatar is copied
						// in either case.
						if(StringUtils.isEmpty(cb.getNickname())){
							msg.setName(cb.getLlh());
						}else{
							msg.setName(cb.getNickname());
						}
						msg.setHead(cb.getHead_ico());
					}
				}
			} else {
				LogUtils2.log(TAG, "返回的data为null====>" + returnObj);
			}
			refreshAdapter();

		}

	}

}
