/*
 * Lets the user pick contacts to add to a group chat, or to turn a one-to-one chat into a new
 * group. initIntent reads the chat type and id, then onCreate loads local contacts and marks those
 * already in the chat through filterConstactsList. setData shows them with check marks that item
 * taps and the search screen's result can set. The right title text collects the checked ids and
 * then adds members, creates a group or returns to the chat. The group manager's callbacks on this
 * activity close the wait dialog and leave the screen, and a flag blocks a second submit while one
 * is pending.
 */
package com.midatro.llwimclient.android.ui.contact;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.midatro.llwimclient.AnimRes;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.StringRes;
import com.midatro.llwimclient.android.adapter.CommonAdapter;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.entity.ChatUser;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.im.callback.ContactsCallback;
import com.midatro.llwimclient.android.im.listener.GroupListener;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;
import com.midatro.llwimclient.android.ui.search.SearchActivity;
import com.midatro.llwimclient.android.util.ContactCacheUtil;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.NetworkUtils;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.util.ViewHolder;
import com.midatro.llwimclient.android.view.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人
 */
public class ChatAddContactsActivity<EaseUser> extends BaseActivity implements GroupListener {

	static final String TAG = ChatAddContactsActivity.class.getSimpleName();
	String chatId;
	/**
	 * 0 means a one-to-one chat whose peer is chatId; 1 means a group chat identified by groupId.
	 * initIntent fills only one of the two ids.
	 */
	int chatType;
	Context context;
	String groupId;
	List<String> groupMembers;
	/**
	 * Shared by the adapter, the item click listener and getCheckedMembers; its beans carry the
	 * checked and alreadyHave flags that drive icons and submission.
	 */
	List<ContactsBean> list;
	private ListView contactList;
	private LinearLayout search_Linear;
	private CommonAdapter<ContactsBean> adapter;
	private String groupName;
	private Dialog addMembersDialog;
	/**
	 * Set when a submit starts and cleared only in disMissDialog, so repeated right-text taps do
	 * nothing until a result callback or the return-to-chat path runs.
	 */
	private boolean isClicRightText=false;

	/**调用服务器选择联系人*/
	ContactsCallback callback = new ContactsCallback() {

		@Override
		public void onGetContactsIdSuccess(List<String> contactsIds) {

		}

		@Override
		public void onGetContactsIdFailed(String error) {

		}

		@Override
		public void onLoadContactsInfoSuccess(List<ContactsBean> contactsList) {
			// For a group chat, members come from the cached group entity's member list before
			// marking; setData creates an adapter and sets it on the ListView, so it is posted
			// with runOnUiThread.
			LogUtils2.log(TAG, "====选择联系人页面服务器获取的联系人数量====>" + contactsList.size());
			if (chatType == 1) {
				groupMembers = GroupManager.getInstance(null).getGroupEntity(groupId).getMemberList();
				list = filterConstactsList(groupMembers, null, contactsList);
			} else if (chatType == 0) {
				list = filterConstactsList(null, chatId, contactsList);
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					setData();
				}
			});
		}

		@Override
		public void onLoadContactsInfoFailed(String error) {

		}

		@Override
		public void onAddContactSuccess() {

		}

		@Override
		public void onAddContactFailed(String error) {

		}

		@Override
		public void onDelContactSuccess() {

		}

		@Override
		public void onDelContactFailed(String error) {

		}

		@Override
		public void onAcceptInvitationSuccess() {

		}

		@Override
		public void onAcceptInvitationFailed(String error) {

		}

		@Override
		public void onDeclineInvitationSuccess() {

		}

		@Override
		public void onDeclineInvitationFailed(String error) {

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.choose_contact_act);
		context = this;
		// Must run before initView, because getConstactsFromDB reads chatType, chatId and groupId.
		initIntent();
		initView();
	}

	private void initIntent() {
		Bundle bd = getIntent().getExtras();
		if (null != bd) {
			// Without extras, chatType stays 0 and both ids stay null.
			chatType = bd.getInt("chatType");
			if (chatType == 0) {
				chatId = bd.getString("chatId");
			} else {
				// The same "chatId" key carries the group id whenever chatType is not 0.
				groupId = bd.getString("chatId");
			}
		}
	}

	protected void initView() {
		search_Linear = (LinearLayout) this.findViewById(IdRes.search_Linear);
		contactList = (ListView) findViewById(IdRes.contactList);
		// title is a field inherited from BaseActivity.
		title = (CustomActionBar) this.findViewById(IdRes.title);
		search_Linear.setOnClickListener(new MyClickListener());

		title.setTitleText(getString(StringRes.choose_contact));
		title.setRightText(getString(StringRes.sure));
		getConstactsFromDB();
		// The dialog is only built here; it is shown when a submit starts.
		initAddMembersDialog();
	}

	/** 打开搜索界面选择联系人 */
	class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, SearchActivity.class);
			Bundle bd = new Bundle();
			bd.putInt("keySearchType", 33);
			intent.putExtras(bd);
			// The contact id chosen on the search screen comes back through onActivityResult.
			startActivityForResult(intent, 33);
		}
	}

	/**
	 * 本地数据库选择联系人
	 */
	private void getConstactsFromDB() {
		// Reads contacts from the local database on the calling thread. A chat type other than 0
		// or 1 leaves list unchanged, which is null on first load, so setData then shows nothing.
		List<ContactsBean> contactsList = ContactsManager.getInstance().getContacts();
		LogUtils2.log(TAG, "====选择联系人页面本地获取的联系人数量====>" + contactsList.size());
		if (chatType == 1) {
			groupMembers = GroupManager.getInstance(null).getGroupMembers(context, groupId);
			list = filterConstactsList(groupMembers, null, contactsList);
		} else if (chatType == 0) {
			list = filterConstactsList(null, chatId, contactsList);
		}
		setData();
	}
	
	/**初始化加载对话框*/
	private void initAddMembersDialog() {
		// The size comes from screen width: 3/5 by 2/5, so a 1080 px wide screen gives 648 by 432.
		// The dialog cannot be cancelled by the user, so only disMissDialog closes it.
		addMembersDialog = new Dialog(context, AnimRes.successDialog);
		View view = LayoutInflater.from(context).inflate(LayoutRes.creating_group_dialog, new LinearLayout(context));
		TextView tipTxt = (TextView) view.findViewById(IdRes.tv_content);
		tipTxt.setText("请稍候...");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConfig.screenWidth * 3 / 5, AppConfig.screenWidth * 2 / 5);
		addMembersDialog.setContentView(view, params);
		addMembersDialog.setCanceledOnTouchOutside(false);
		addMembersDialog.setCancelable(false);
	}

	/**
	 * @param groupMemberList
	 *            群组的成员ID集合
	 * @param chatId
	 *            单聊对象的ID
	 * @param contactsList
	 *            联系人列表
	 * @return 标记了是否已在聊天中的联系人列表
	 */
	final List<ContactsBean> filterConstactsList(List<String> groupMemberList, String chatId, List<ContactsBean> contactsList) {
		// Marks the beans in place and returns the same list; a null contactsList returns null.
		// The group branch needs an empty chatId and a non-null member list, and flags a contact
		// if its id matches any member id. For example, members [a, b] with contacts a and c flag
		// a only. Otherwise chatId.equals is called, so chatId must be non-null there.
		if (null != contactsList) {
			if (StringUtils.isEmpty(chatId) && groupMemberList != null) {
				// 群聊的联系人列表,判断联系人是否已在群成员列表中
				for (ContactsBean contactsBean : contactsList) {
					boolean isInGroup = false;
					for (String memberId : groupMemberList) {
						if (memberId.equals(contactsBean.getUserId())) {
							isInGroup = true;
						}
					}
					if (isInGroup) {
						// 在群成员列表中
						contactsBean.setAlreadyHave(true);
					} else {
						contactsBean.setAlreadyHave(false);
					}
				}
			} else {
				// 好友和单聊的联系人列表
				for (ContactsBean contactsBean : contactsList) {
					if (chatId.equals(contactsBean.getUserId())) {
						// 是当前单聊对象
						contactsBean.setAlreadyHave(true);
					} else {
						contactsBean.setAlreadyHave(false);
					}
				}
			}
		}
		return contactsList;
	}

	/**
	 * 加载好友列表
	 */
	final void setData() {
		// 加载好友列表
		if (null != list && list.size() > 0) {
			// Sorting reorders list in place before the adapter is built, so adapter positions and
			// list indexes stay the same. A null or empty list leaves the previous adapter and
			// listener in place.
			ContactCacheUtil.sortContacts(list);
			// 设置数据
			adapter = new CommonAdapter<ContactsBean>(context, list, LayoutRes.friend_list_item) {
				@Override
				public void convert(ViewHolder holder, ContactsBean item, int position) {
					// 将item中的数据显示到item布局上
					String remark = item.getRemark();
					// Display name falls back from remark to nickname to user id.
					if (StringUtils.isEmpty(remark)) {
						remark = item.getNickname();
					}
					String showName = remark;
					if (StringUtils.isEmpty(showName)) {
						showName = item.getUserId();
					}
					holder.setText(IdRes.userNameTxt, showName);
					String headUrl = item.getHead_ico();
					holder.setImageUrl(IdRes.userImage, headUrl);
					// Contacts already in the chat show a fixed icon whatever their checked flag.
					if (item.isAlreadyHave()) {
						holder.setImageResource(IdRes.checkImage, DrawableRes.icon_selected_unclick);
					} else {
						if (item.isChecked()) {
							holder.setImageResource(IdRes.checkImage, DrawableRes.checked);
						} else {
							holder.setImageResource(IdRes.checkImage, DrawableRes.unchecked);
						}
					}
				}

			};
			contactList.setAdapter(adapter);
			contactList.setOnItemClickListener(itemlistener);
		}
	}

	private AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Updates the bean and the row icon directly through the holder tag, without
			// notifyDataSetChanged; position indexes list because the adapter was built on it.
			// Rows already in the chat ignore taps.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (!list.get(position).isAlreadyHave()) {
				if (list.get(position).isChecked()) {
					list.get(position).setChecked(false);
					holder.setImageResource(IdRes.checkImage, DrawableRes.unchecked);// 设置图片
				} else {
					list.get(position).setChecked(true);
					holder.setImageResource(IdRes.checkImage, DrawableRes.checked);// 设置图片
				}
			}
		}
	};
	
	

	@Override
	protected void rightTextClick() {
		// With no network only a toast shows, and the flag is left unchanged.
		super.rightTextClick();
		if(!NetworkUtils.isNetworkAvailable(context)){
			ToastUtils.showToast(context, StringRes.net_error_go_check);
		}else{
			if(!isClicRightText){
				isClicRightText=true;
				addGroupMembersToGroup();
			}
		}
	}
	
	/**移除创建群或者添加群成员对话框*/
	private void disMissDialog() {
	    // Clears the resubmission flag even if the dialog is not showing.
	    isClicRightText=false;
		if (addMembersDialog != null && addMembersDialog.isShowing()) {
			addMembersDialog.dismiss();
		}
	}
	
	/**
	 * 在当前群里面添加群成员
	 */
	private void addGroupMembersToGroup() {
		// getCheckedMembers also sets groupName, which createGroup uses below. For a one-to-one
		// chat the array holds the current user, every checked contact and the peer if the peer is
		// in the list. So it is never empty there, and self plus peer gives 2.
		String[] addUserNames=getCheckedMembers(list,chatType);
		if (null != addUserNames && addUserNames.length > 0) {
			if (addMembersDialog != null && !addMembersDialog.isShowing()) {
				addMembersDialog.show();
			}
			if (chatType == 1) {
				// 群聊时向当前群添加成员
				GroupManager.getInstance(this).addMembers(this, groupId, addUserNames);
			} else {
				// More than two ids means at least one extra contact: for example self, peer and
				// one more is 3, which creates a group, while self and peer only returns to the
				// same chat.
				if (addUserNames.length > 2) {
					GroupManager.getInstance(this).createGroup(this, groupName, "", addUserNames, true);
				} else {
					// 跳回聊天界面
				    disMissDialog();
					LogUtils2.log(TAG, "==========回聊天界面==========>" + addUserNames);
					Bundle bd = new Bundle();
					bd.putString("chatId", chatId);
					bd.putInt("chatType", 0);
					// Reopens the one-to-one chat with the same peer and finishes this screen.
					switchActivityFinish(ChatActivity.class, bd);
				}
			}
		}else{
		    // Reached only in group mode when no new contact is checked.
		    finish();
		}

	}

	/**
	 * @param list 待选择的联系人列表
	 * @param type 聊天类型
	 */
	private String[] getCheckedMembers(List<ContactsBean> list, int type) {
		// Group mode returns only checked contacts not yet in the group. Other modes start with
		// AppConfig.currentUserId, add checked or already-present contacts, and set groupName to
		// the user's nickname followed by each display name, each ending in a space, such as "nick
		// name1 name2 ".
		List<String> addUserNames = new ArrayList<String>();
		if (type == 1) {
			// 群聊获取联系人
			for (ContactsBean contactsBean : list) {
				if (!contactsBean.isAlreadyHave() && contactsBean.isChecked()) {
					addUserNames.add(contactsBean.getUserId());
				}
			}
		} else {
			// 单聊获取联系人
			StringBuilder sb = new StringBuilder();
			addUserNames.add(AppConfig.currentUserId);
			sb.append(ChatUser.getInstance().getNickName() + " ");
			for (ContactsBean contactsBean : list) {
				if (contactsBean.isChecked() || contactsBean.isAlreadyHave()) {
					addUserNames.add(contactsBean.getUserId());
					sb.append(StringUtils.getDisplayName(contactsBean) + " ");
				}
			}
			groupName=sb.toString();
		}
		LogUtils2.log(TAG, "AddUserName===>" + addUserNames.toString() + addUserNames.size());
		// toArray given an empty array allocates one of the right size.
		return addUserNames.toArray(new String[] {});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned data carrying extras is treated as a search result.
		if (data != null) {
			Bundle bd = data.getExtras();
			if (null != bd) {
				// 从搜索界面返回的联系人ID
				String curUserId = bd.getString("chatId");
				setSelectedAndTop(curUserId);
			}
		}
	}

	/**
	 * @param selectUserId
	 *            要选中的联系人ID
	 */
	private void setSelectedAndTop(String selectUserId) {
		// Checks every contact whose id matches and refreshes the rows; it does not reorder them.
		// selectUserId must be non-null once list and adapter exist.
		if (null != list && null != adapter) {
			for (ContactsBean contactsBean : list) {
				if (selectUserId.equals(contactsBean.getUserId())) {
					contactsBean.setChecked(true);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadGroupInfoSuccess() {

	}

	@Override
	public void onLoadGroupInfoFailed(String error) {

	}

	@Override
	public void onCreateGroupSuccess(EMGroup group) {
		// Opens the new group as a type 1 chat and finishes this screen.
		disMissDialog();
		LogUtils2.log(TAG, "=====创建群成功====>");
		Bundle bd = new Bundle();
		bd.putString("chatId", group.getGroupId());
		bd.putInt("chatType", 1);
		switchActivityFinish(ChatActivity.class, bd);
	}

	@Override
	public void onCreateGroupFailed(String error) {
		// The screen stays open and the flag is cleared, so the user can submit again.
		disMissDialog();
		LogUtils2.log(TAG, "=======创建群失败=======>");
	}

	@Override
	public void onAddUserToGroupSuccess() {
		LogUtils2.log(TAG, "=======添加群成员成功=======>");
		disMissDialog();
		finish();
	}

	@Override
	public void onAddUserToGroupFailed(String error) {
		// Stays on the screen with a toast; the cleared flag allows a retry.
		disMissDialog();
		LogUtils2.log(TAG, "====添加群成员失败=====>" + error);
		ToastUtils.showToast(context,"添加群成员失败");
	}

	@Override
	public void onDelGroupUserSuccess() {

	}

	@Override
	public void onDelGroupUserFailed(String error) {

	}

	public void onJoinGroupSuccess() {

	}

	public void onJoinGroupFailed(String error) {

	}

	@Override
	public void onApplyJoinGroupSuccess() {

	}

	@Override
	public void onApplyJoinGroupFailed(String error) {

	}

	@Override
	public void onExitGroupSuccess() {

	}

	@Override
	public void onExitGroupFailed(String error) {

	}

	public void onAcceptGroupApplySuccess() {

	}

	public void onAcceptGroupApplyFailed(String error) {

	}

	public void onDeclineGroupApplySuccess() {

	}

	public void onDeclineGroupApplyFailed(String error) {

	}

	@Override
	public void onGetGroupsIdSuccess() {

	}

	@Override
	public void onGetGroupsIdFailed(String error) {

	}

	@Override
	public void onLoadGroupsInfoSuccess() {

	}

	@Override
	public void onLoadGroupsInfoFailed(String error) {

	}

	@Override
	public void onGetGroupIdSuccess(EMGroup group) {

	}

	@Override
	public void onGetGroupIdFailed(String error) {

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
	public void onAcceptApplicationFailed(String error) {

	}

	public void onAcceptInvitationSuccess() {

	}

	public void onAcceptInvitationFailed(String error) {

	}

	public void onUpdateGroupMembersSuccess() {
		// Both the success and failure of the member sync close the dialog and finish the screen.
		disMissDialog();
		finish();
	}

	public void onUpdateGroupMembersFailed(String error) {
		LogUtils2.log(TAG, "===========添加群成员之后群成员数量同步失败============>");
		disMissDialog();
		finish();
	}

}
