/*
 * Lets the user tick members of a group and remove them from it. On creation it reads the group id
 * from the "chatId" extra and builds a placeholder member list from GroupManager's cached group
 * entity, leaving out the current user. It then sends one HTTP request with all member ids, and
 * the response replaces those placeholders with full contact records. Tapping a grid cell toggles
 * that member's check mark. The action bar's right text starts one removeGroupUser call per
 * checked member. MyChatGroupListener counts the replies against requestSize, and isDelCanClick
 * blocks a second submission until every reply has arrived.
 */
package com.midatro.llwimclient.android.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.StringRes;
import com.midatro.llwimclient.android.adapter.CommonAdapter;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.im.listener.GroupListener;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.NetworkUtils;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.util.ViewHolder;
import com.midatro.llwimclient.android.view.CustomActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupRemoveMemberActivity extends BaseActivity{
	final static String TAG = GroupRemoveMemberActivity.class.getSimpleName();
	private TextView groupMemberNumTxt;
	private GridView memberGrid;
	List<ContactsBean> groupMemberList = new ArrayList<ContactsBean>();
	private List<String> memberNameList;
	CommonAdapter<ContactsBean> adapter;
	private int lastCheckPosition = -1; /*记录上次点击的位置*/
	private int selectedIndex = -1;
	Context context;
	/**
	 * Cleared when a removal batch starts and set back to true once the replies are complete, so
	 * repeated taps on the action bar cannot start overlapping batches.
	 */
	boolean isDelCanClick = true;
	/**
	 * requestSize is the number of removals sent in the current batch and responseSize is the
	 * number of replies counted so far. Both are reset in removeMembersFromGroup and compared in
	 * the listener to detect the last reply.
	 */
	int requestSize = 0;
	int responseSize = 0;
	private String groupId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.group_delete_member_frag);
		context = GroupRemoveMemberActivity.this;
		initIntent();
		initView();
	}

	private void initIntent() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// groupId stays null when the intent carries no extras.
			groupId = bundle.getString("chatId");
		}
	}

	protected void initView(){
		groupMemberNumTxt = (TextView) findViewById(IdRes.groupMemberNumTxt);
		memberGrid = (GridView) findViewById(IdRes.memberGrid);
		title=(CustomActionBar) findViewById(IdRes.title);
		
		getGroupContactData();
		setData();
	}

	/***
	 * 获取群成员信息
	 */
	private void getGroupContactData() {
		ChatGroupEntity groupEntity = GroupManager.getInstance(null).getGroupEntity(groupId);
		if (groupEntity != null) {
			memberNameList = groupEntity.getMemberList();
			if (memberNameList == null) {
				memberNameList = new ArrayList<String>();
			}
			// Joins the ids with commas, so for example ["a","b","c"] becomes "a,b,c". An empty
			// member list gives an empty builder, and then no request is sent.
			StringBuilder sb = getUserIds(memberNameList);
			if (sb.length() > 0) {
				ApiClient.getGroupContacts(context, "", sb.toString(), new MyRequestCallBack(
						GroupRemoveMemberActivity.this,context, true, false));
			}
			// Each bean holds only a user id until the request answers. The callback then clears
			// and refills this same list object instead of reassigning the field.
			groupMemberList = new ArrayList<ContactsBean>();
			LogUtils2.d(TAG, "群成员数量：" + memberNameList.size());
			for (String userName : memberNameList) {
				// Compares with the current user's name, so the user doing the removal is never
				// offered as a target.
				if (!AppConfig.currentUserName.equals(userName)) {// 不显示当前用户
					ContactsBean user = new ContactsBean();
					user.setUserId(userName);
					groupMemberList.add(user);
				}
			}
		}
	}

	/**
	 * Puts a comma only between items: an index equal to size - 1 gets none, so the text has no
	 * trailing separator.
	 */
	private StringBuilder getUserIds(List<String> memberNameList) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < memberNameList.size(); i++) {
			sb.append(memberNameList.get(i));
			if (i != memberNameList.size() - 1) {
				sb.append(",");
			}
		}
		return sb;
	}

	private void setData(){
		adapter = new CommonAdapter<ContactsBean>(context, groupMemberList, LayoutRes.group_member_remove_grid_item) {
			@Override
			public void convert(ViewHolder helper,ContactsBean item,int position){
				String name = StringUtils.getDisplayName(item);
				helper.setText(IdRes.memberNameTxt,name);
				String head_ico=item.getHead_ico();
				helper.setImageUrl(IdRes.memberIconImage, head_ico);

				// Draws the check icon from the bean's flag on every rebind, so recycled cells
				// show the same state the click listener stored.
				if(item.isChecked()){
					helper.setImageResource(IdRes.member_ischeckedImage,DrawableRes.little_checked);
				}else{
					helper.setImageResource(IdRes.member_ischeckedImage, DrawableRes.little_no_checked);
				}
			}
		};
		// Hides the grid only when no members are known at setup time.
		if (adapter.getCount() == 0) {
			memberGrid.setVisibility(View.GONE);
		}
		memberGrid.setAdapter(adapter);
		memberGrid.setOnItemClickListener(itemlistener);
		// Shows the count in brackets, for example "(4)" for four members other than the current
		// user.
		groupMemberNumTxt.setText("("+groupMemberList.size()+")");
	}
	private AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Updates the icon directly through the cell's ViewHolder tag rather than rebinding.
			// The checked flag on the bean is what later selects the members to remove.
			ViewHolder helper=(ViewHolder) view.getTag();
			if(groupMemberList.get(position).isChecked()){
				groupMemberList.get(position).setChecked(false);
				helper.setImageResource(IdRes.member_ischeckedImage, DrawableRes.little_no_checked);
			}else{
				groupMemberList.get(position).setChecked(true);
				helper.setImageResource(IdRes.member_ischeckedImage,DrawableRes.little_checked);
			}
		}
	};

	@Override
	protected void rightTextClick() {
		super.rightTextClick();
		// The checks run in order: network availability first, then the IM connection, then the
		// double-submit guard. Only when all three pass are the checked members collected.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, StringRes.net_error_go_check);
		} else {
			if (!NetworkUtils.isImConnected(context)) {
				ToastUtils.showToast(context, StringRes.unconnect_im_server);
			} else {
				if (isDelCanClick) {
					isDelCanClick = false;
					List<String> delMemberList = getCheckedMembers(groupMemberList);
					if (delMemberList != null && delMemberList.size() > 0) {
						removeMembersFromGroup(delMemberList);
					} else {
						// Nothing is selected, so no reply will ever come back to re-enable the
						// button. The flag is restored here instead.
						isDelCanClick = true;
						ToastUtils.showToast(context, "请选择要删除的群成员");
					}
				}
			}
		}
	}

	private void removeMemberFromGroup(int position) {
		GroupManager.getInstance(new MyChatGroupListener(GroupRemoveMemberActivity.this)).removeGroupUser(GroupRemoveMemberActivity.this, groupId, groupMemberList.get(position).getUserId());
	}

	/**
	 * Sends one removal per user and passes each call a new listener. With three names checked,
	 * requestSize ends at 3 and the batch closes on the third reply, whether that reply is a
	 * success or a failure.
	 */
	private void removeMembersFromGroup(List<String> userNames) {
		requestSize = 0;
		responseSize = 0;
		if (userNames != null && userNames.size() > 0) {
			for (String userName : userNames) {
				GroupManager.getInstance(new MyChatGroupListener(GroupRemoveMemberActivity.this)).removeGroupUser(GroupRemoveMemberActivity.this, groupId, userName);
				requestSize++;
			}
		} else {
			isDelCanClick = true;
		}
	}

	/**
	 * Returns the ids of the checked beans in list order. If nothing is checked it returns an
	 * empty list, not null.
	 */
	private List<String> getCheckedMembers(List<ContactsBean> userList) {
		List<String> userNameList = new ArrayList<String>();
		for (ContactsBean user : userList) {
			if (user.isChecked()) {
				userNameList.add(user.getUserId());
			}
		}
		return userNameList;
	}

	/**
	 * Receives the group-contacts response and holds the activity so it can replace that
	 * activity's member list and refresh its adapter.
	 */
	static class MyRequestCallBack extends BaseRequestCallBack {

		private final GroupRemoveMemberActivity activity;

		protected MyRequestCallBack(GroupRemoveMemberActivity activity, Context mContext, boolean isNeedDialog, boolean isCanCancel) {
			super(mContext, isNeedDialog, isCanCancel);
			this.activity = activity;
		}

		@Override
		protected void responseFalse(String msg) {
			super.responseFalse(msg);
		}

		@Override
		protected void responseError() {
			super.responseError();
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();

			// Expects "data" to be a JSON object whose values are user records. Each record is
			// serialized back to JSON and parsed again, turning Gson's generic map values into
			// ContactsBean objects.
			Object dataobj = getResultByKey("data");
			if (dataobj != null) {
				List<ContactsBean> newList = new ArrayList<ContactsBean>();
				Map<String, Object> userMap = activity.gson.fromJson(activity.gson.toJson(dataobj),
						new TypeToken<Map<String, Object>>() {
						}.getType());
				if (userMap != null) {
					for (Map.Entry<String, Object> map : userMap.entrySet()) {
						ContactsBean chatContactBean = activity.gson.fromJson(activity.gson.toJson(map.getValue()),
								new TypeToken<ContactsBean>() {
								}.getType());
						// 不显示当前用户
						if(chatContactBean != null && !AppConfig.currentUserName.equals(chatContactBean.getUserId())){
							newList.add(chatContactBean);
						}
					}
					// New beans replace the old ones, so any ticks placed before the response
					// arrived are not carried over.
					activity.groupMemberList.clear();
					activity.groupMemberList.addAll(newList);
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				LogUtils2.d(TAG, "返回的data为null====>" + dataobj);
			}
		}
	}


	/**
	 * Only the two member-removal callbacks do anything. They share the activity's counters, so
	 * any reply may be the one that ends the batch.
	 */
	static class MyChatGroupListener implements GroupListener {
		final GroupRemoveMemberActivity activity;

		MyChatGroupListener(GroupRemoveMemberActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCreateGroupSuccess(EMGroup group) {

		}

		@Override
		public void onCreateGroupFailed(String message) {

		}

		@Override
		public void onAddUserToGroupSuccess() {

		}

		@Override
		public void onAddUserToGroupFailed(String message) {

		}

		@Override
		public void onDelGroupUserSuccess() {
			// The reply that makes responseSize equal requestSize re-enables the action and closes
			// the screen on the UI thread.
			activity.responseSize++;
			if (activity.responseSize == activity.requestSize) {
				activity.isDelCanClick = true;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.finish();
					}
				});
			}
		}

		@Override
		public void onDelGroupUserFailed(String message) {
			// A failure also counts toward the total. The failure toast appears only when the
			// closing reply of the batch is itself a failure; otherwise that closing reply is a
			// success and the activity finishes.
			activity.responseSize++;
			if (activity.responseSize == activity.requestSize) {
				activity.isDelCanClick = true;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(activity.context, "删除群成员失败");
					}
				});
			}
		}

		public void onJoinGroupSuccess() {

		}

		public void onJoinGroupFailed(String message) {

		}

		@Override
		public void onApplyJoinGroupSuccess() {

		}

		@Override
		public void onApplyJoinGroupFailed(String message) {

		}

		@Override
		public void onExitGroupSuccess() {

		}

		@Override
		public void onExitGroupFailed(String message) {

		}

		public void onAcceptGroupApplySuccess() {

		}

		public void onAcceptGroupApplyFailed(String message) {

		}

		public void onDeclineGroupApplySuccess() {

		}

		public void onDeclineGroupApplyFailed(String message) {

		}

		@Override
		public void onGetGroupsIdSuccess() {

		}

		@Override
		public void onGetGroupsIdFailed(String message) {

		}

		@Override
		public void onLoadGroupsInfoSuccess() {

		}

		@Override
		public void onLoadGroupsInfoFailed(String message) {

		}

		@Override
		public void onLoadGroupInfoSuccess() {

		}

		@Override
		public void onLoadGroupInfoFailed(String message) {

		}

		@Override
		public void onGetGroupIdSuccess(EMGroup group) {

		}

		@Override
		public void onGetGroupIdFailed(String message) {

		}

		@Override
		public void onRenameGroupSuccess() {

		}

		@Override
		public void onRenameGroupFailed(String message) {

		}

		@Override
		public void onAcceptApplicationSuccess() {

		}

		@Override
		public void onAcceptApplicationFailed(String message) {

		}

		public void onAcceptInvitationSuccess() {

		}

		public void onAcceptInvitationFailed(String message) {

		}

		public void onUpdateGroupMembersSuccess() {

		}

		public void onUpdateGroupMembersFailed(String message) {

		}
	}
}
