/*
 * Lets the user pick contacts, then starts either a one-to-one chat or a new group chat. onCreate
 * reads the intent extras, wires the list, the row-click listener and the GroupManager callback,
 * then loads contacts from the local database and posts a refresh to StartChatHandler. Row taps in
 * MytemClickListener flip each bean's checked flag and update countSelectNum. The title's right
 * text runs rightTextClick, which shows a dialog that cannot be cancelled and either opens a
 * single chat or asks GroupManager to create a group, whose result arrives in MyChatGroupListener.
 */
package com.midatro.llwimclient.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.midatro.llwimclient.AnimRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.im.callback.ContactsCallback;
import com.midatro.llwimclient.android.util.ContactCacheUtil;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;
import com.midatro.llwimclient.android.ui.group.GroupChooseActivity;
import com.midatro.llwimclient.android.view.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人的界面
 *
 */
public class StartChatActivity extends BaseActivity implements View.OnClickListener{

	final static String TAG = StartChatActivity.class.getSimpleName();
	
	private List<String> selectedListIds;
	private List<ContactsBean> selectedList;
	private String chatId = "";
	/**
	 * Number of checked contacts, recomputed on each row tap; createChat picks its path from this
	 * value instead of rescanning the list.
	 */
	int countSelectNum = 0;
	private LinearLayout chooseGroupLinear;
	private Dialog creatingDialog;

	private GroupManager groupManager;

	private StartChatContactsAdapter contactsAdapter; 
	List<ContactsBean> contactList;
	private ListView listView;
	
	private final int REFRESH_LIST = 1;
	private final int REQUEST_FAIL = 2;
	Context context;

	/**
	 * Read from the group_create_type extra; the default 0 shows the choose-group entry when
	 * groups exist, while 1 hides it and requires at least two contacts.
	 */
	private int createType = 0;
	/**
	 * Set when confirm is pressed and cleared when createChat rejects the selection or group
	 * creation reports back; while it is true, further presses are ignored.
	 */
	boolean isClickCreateGroup = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_start_chat);
		context = StartChatActivity.this;
		initIntent();
		initView();
		getDataFromDB();
		
	}

	private void initIntent() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			chatId = bundle.getString("chatId");
			createType = bundle.getInt("group_create_type", 0);
		}
	}
	
	private void initView() {
		groupManager = GroupManager.getInstance(new MyChatGroupListener(this));
		title = (CustomActionBar) findViewById(IdRes.title);
		chooseGroupLinear = (LinearLayout) findViewById(IdRes.chooseGroupLinear);
		listView = (ListView) findViewById(IdRes.friendList);
		chooseGroupLinear.setOnClickListener(this);
		contactsAdapter = new StartChatContactsAdapter(StartChatActivity.this);
		listView.setAdapter(contactsAdapter);
		listView.setOnItemClickListener(new MytemClickListener(StartChatActivity.this));
		if(createType == 0){
			List<ChatGroupEntity> list = groupManager.getGroupList();
			if(list != null && list.size() > 0){
				chooseGroupLinear.setVisibility(View.VISIBLE);
			}else{
				chooseGroupLinear.setVisibility(View.GONE);
			}
		}else{// 创建群组，不显示选择群。
			chooseGroupLinear.setVisibility(View.GONE);
		}
		
		initCreatingDialog();
	}
	
	private void initCreatingDialog(){
		creatingDialog = new Dialog(context, AnimRes.successDialog);
		View sureView = LayoutInflater.from(context).inflate(LayoutRes.creating_group_dialog, new LinearLayout(context));
		// Sized from the screen width: on a 1080-pixel-wide screen the dialog is 648 by 432.
		LinearLayout.LayoutParams paramsF = new LinearLayout.LayoutParams(AppConfig.screenWidth * 3 / 5, AppConfig.screenWidth * 2 / 5);
		creatingDialog.setContentView(sureView, paramsF);
		// Neither a touch outside nor the back key can close it, so it goes away only through
		// disMissDialog.
		creatingDialog.setCanceledOnTouchOutside(false);
		creatingDialog.setCancelable(false);
	}
	
	
	
	

	
	
	
	
	private void getDataFromDB(){
		// A null result becomes an empty list, so the adapter, the click listener and the counting
		// code never see null; the refresh goes through the handler, which also hides the confirm
		// text when the list is empty.
		contactList = GroupManager.getInstance(context, (ContactsCallback) null).getContactsFromDB();
		if(contactList == null){
			contactList = new ArrayList<ContactsBean>();
		}
		ContactCacheUtil.cacheContacts(contactList);
		LogUtils2.log(TAG, "===获取的联系人===>"+contactList.size());
		handler.sendEmptyMessage(REFRESH_LIST);
	}
	
	
	final void refreshListView(){
		if(contactsAdapter != null){
			contactsAdapter.notifyDataSetChanged();
		}
	}
	
	final int getSelectNum(List<ContactsBean> contactList){
		int count = 0;
		if(contactList != null && contactList.size()>0){
			for(ContactsBean contactsBean:contactList){
				if(contactsBean.isChecked()){
					count ++;
				}
			}
		}
		return count;
	}
	
	private Handler handler = new StartChatHandler(this);

	@Override
	public void onClick(View v) {
		if(v.getId() == IdRes.chooseGroupLinear){
			Bundle bundle = new Bundle();
			bundle.putInt("group_show_type", 0);
			switchActivity(GroupChooseActivity.class, bundle);
		}
	}
	
	
	@Override
	protected void rightTextClick() {
		super.rightTextClick();
		if(!isClickCreateGroup){
			isClickCreateGroup = true;
			if(creatingDialog != null && !creatingDialog.isShowing()){
				creatingDialog.show();
			}
			createChat();
		}
	}
	
	
	final void disMissDialog(){
		if(creatingDialog != null && creatingDialog.isShowing()){
			creatingDialog.dismiss();
		}
	}
	
	private void createChat(){
		// Worked cases: with 0 selected a toast is shown and nothing else happens; with createType
		// 1 a single contact is rejected as well; one contact in the default mode opens a chat
		// with chatType 0 and that contact's user id; two or more start a group.
		if(this.countSelectNum == 0){
			isClickCreateGroup = false;
			disMissDialog();
			ToastUtils.show(context, "请至少选择一个联系人");
			return;
		}
		if(createType == 1 && this.countSelectNum < 2){
			ToastUtils.show(context, "请至少选择两个联系人");
			isClickCreateGroup = false;
			disMissDialog();
			return;
		}
		if(this.countSelectNum == 1){
			Bundle bundle = new Bundle();
			bundle.putString("chatId",  getSelectItem(contactList)[0]);
			bundle.putInt("chatType", 0);
			disMissDialog();
			switchActivityFinish(ChatActivity.class, bundle);
		}else if(this.countSelectNum > 1){
			String[] selectArray = getSelectItem(contactList);
			// 创建群聊。
			createGroup(selectArray);
		}
	}
	
	
	/**
	 * Collects the user ids of checked beans in list order; a null list gives an empty array.
	 */
	private String[] getSelectItem(List<ContactsBean> contactList){
		String[] selectArrys = new String[]{};
		if(contactList != null){
			selectedListIds = new ArrayList<String>();
			for(ContactsBean contactsBean:contactList){
				if(contactsBean.isChecked()){
					selectedListIds.add(contactsBean.getUserId());
				}
			}
			selectArrys = new String[selectedListIds.size()];
			return selectedListIds.toArray(selectArrys);
		}
		return selectArrys;
	}
	
	/**
	 * Builds the group name from each checked contact's display name plus a space, so two contacts
	 * give both names followed by a trailing space.
	 */
	private StringBuffer getSelectUserName(List<ContactsBean> contactList){
		StringBuffer buffer = new StringBuffer();
		if(contactList != null){
			selectedListIds = new ArrayList<String>();
			for(ContactsBean contactsBean:contactList){
				if(contactsBean.isChecked()){
					buffer.append(StringUtils.getDisplayName(contactsBean)+" ");
				}
			}
			return buffer;
		}
		return buffer;
	}
	
	
	private void createGroup(String[] selectArrays){
		StringBuffer selectBuffer = getSelectUserName(contactList);
		LogUtils2.log(TAG, "===创建的群的长度====>"+selectArrays.length);
		// The joined names and the selected user ids go to GroupManager, whose callbacks were
		// registered in initView; the dialog stays up until one of them dismisses it.
		groupManager.createGroup(context,  selectBuffer.toString(), "", selectArrays, true);
	}
}
