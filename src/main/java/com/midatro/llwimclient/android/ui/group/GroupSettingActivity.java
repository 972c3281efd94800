/*
 * Shows and edits the settings of one chat group, whose id comes from the "chatId" extra: its
 * name, description, a horizontal strip of members, the no-disturb and pin check boxes, clearing
 * chat history, and leaving or dissolving the group. onCreate registers a local broadcast receiver
 * for two group actions, reads the group id and the cached name and description, then builds the
 * views. Whether the user owns the group (isManager) decides the exit button text, the add and
 * remove footers, and dissolve versus leave. Each onResume rebuilds the member strip from
 * GroupManager's group entity using placeholder beans, then asks the server for user info with the
 * ids joined by commas. Row clicks share one listener that opens sub-screens with chatId and
 * isManagerKey, while clear and exit share one confirm dialog in which isExitGroup picks the
 * action.
 */
package com.midatro.llwimclient.android.ui.group;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.midatro.llwimclient.DimenRes;
import com.midatro.llwimclient.ColorRes;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.StringRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.im.listener.GroupListener;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.NotifySettingUtil;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.view.ConfirmDialog;
import com.midatro.llwimclient.android.view.ConfirmListener;
import com.midatro.llwimclient.android.view.RoundImageView;
import com.midatro.llwimclient.android.ui.contact.ChatAddContactsActivity;
import com.midatro.llwimclient.android.ui.info.ChatStrangeUserInfoActivity;
import com.midatro.llwimclient.android.ui.info.ChatUserInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群设置
 */
public class GroupSettingActivity extends BaseActivity implements
		GroupListener {

	/** 群名称修改Key */
	public static final String NAME_TYPE = "nametype";
	/** 群名称修改类型：群名称 */
	public static final int TYPE_MODIFY_GROUP_NAME = 0x0B;
	/** 群名称修改类型：群里的昵称 */
	public static final int TYPE_MODIFY_NICK_NAME = 0x16;
	/** 群名称修改要显示到的那个页面的那个控件上面 */
	public static final String MODIFY_NAME = "modifyName";

	public static final int RESULT_CODE_MODIFY_NAME = 0x63;

	/** 类的名称的结果 */
	static final String TAG = GroupSettingActivity.class.getSimpleName();

	/**
	 * 上下文对像
	 */
	Context context;

	/**
	 * Read from the "chatId" extra in initIntent; it stays null when the intent has no extras or
	 * no such key, and is then passed on as null.
	 */
	String groupId;

	/** 群名称 */
	private String groupName;

	/** 群信息 */
	String groupDesc;

	/** 本地广播管理 */
	private LocalBroadcastManager broadcastManager;
	/** 群信息变化广播接受者 */
	private BroadcastReceiver addressReceiver;

	/** 群成员Id列表 */
	List<String> memberList;

	private int userId;

	/**
	 * Rebuilt from memberList on each getGroupContactData call; each bean holds only the member
	 * id, used as user id, nickname and remark.
	 */
	private ArrayList<ContactsBean> contactsList;

	TextView groupNameTxt;
	TextView nameInGroupTxt;
	TextView IntroduceTxt;

	/**
	 * True when AppConfig.userId owns the group, and set once in initView; it picks the exit
	 * button text, dissolve versus exit, the dialog wording and whether the add and remove footers
	 * appear.
	 */
	boolean isManager;

	private RelativeLayout groupNameLinear;
	private RelativeLayout nameInGroupLinear;
	private RelativeLayout groupQrCodeLinear;
	private RelativeLayout groupLoactionLinear;
	private LinearLayout groupIntroduceLinear;

	private TextView groupMemberNumTxt;
	private TextView groupLocationTxt;
	private CheckBox noDisturbCheckBox;
	private CheckBox msgToTopCheckBox;
	private RelativeLayout cleanChatMsgLinear;;

	private ImageView introduceImage;
	private ImageView arrowright1;
	private Button exitBtn;

	private ScrollView mainScroll;

	private FrameLayout selectFrame;

	/** 横向滚动布局 */
	private LinearLayout scrowLinear;

	/** 删除联系人线性布局 */
	private LinearLayout deleteContactLinear;
	/** 添加联系人线性布局 */
	private LinearLayout addContactLinear;

	/** 添加群成员的视图布局 */
	private LinearLayout addMemberLinear;
	/** 删除群成员的视图布局 */
	private LinearLayout deleteMemberLinear;

	/** 是否退出群 */
	boolean isExitGroup = false;

	/** 清除聊天记录的提示对话框 */
	private ConfirmDialog clearRecorderDialog;

	/** 标识地址本广播接受者是否注册 */
	private boolean isRegisterAddressReceive = false;

	/** 标识是否在该页面 */
	boolean pageIsFront = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run after initIntent, because the ownership check reads groupId; member
		// data is not loaded here but in onResume.
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.group_setting_main_act);
		context = this;
		// 初始化广播
		broadcastManager = LocalBroadcastManager.getInstance(context);
		// 实例化群信息变化的广播接受者
		addressReceiver = new GroupSettingAddressReceiver(this);
		// 注册广播
		if (addressReceiver != null && !isRegisterAddressReceive) {
			// On first creation the receiver was just built and the flag is still false, so this
			// always registers.
			registerBroadcastReceiver();
		}
		initIntent();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageIsFront = true;
		// Runs each time the page comes to the front, so group data is re-read from GroupManager
		// when the user returns from a sub-screen opened here.
		getGroupContactData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pageIsFront = false;
	}

	/** 注册广播 */
	private void registerBroadcastReceiver() {
		// Set before registering, so the guard in onCreate would skip a second registration.
		isRegisterAddressReceive = true;
		IntentFilter intentFilter = new IntentFilter();
		// These action strings must match the sender's broadcasts exactly, or the receiver never
		// fires.
		intentFilter.addAction("action_group_updatecomplete");
		intentFilter.addAction("action_group_changed");
		broadcastManager.registerReceiver(addressReceiver, intentFilter);
	}

	private void initIntent() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getString returns null for a missing key, which leaves groupId null.
			groupId = bundle.getString("chatId");
		}
		// 群名称
		groupName = GroupManager.getInstance(null).getGroupName(
				GroupSettingActivity.this, groupId);
		// 群信息
		groupDesc = GroupManager.getInstance(null).getGroupDesc(
				GroupSettingActivity.this, groupId);
	}

	protected void initView() {
		// Ownership is read only once; if it changes while the page is open, the button text and
		// footers keep the old state until the activity is created again.
		isManager = GroupManager.getInstance(null).isGroupOwner(
				context, groupId, AppConfig.userId);

		LogUtils2.log(TAG,
				"====================是否群主=========================>" + isManager);

		selectFrame = findViewById(IdRes.groupSelectFrame);

		mainScroll = findViewById(IdRes.mainScroll);
		groupMemberNumTxt = findViewById(IdRes.groupMemberNumTxt);
		scrowLinear = findViewById(IdRes.scrowLinear);

		groupNameTxt = findViewById(IdRes.groupNameTxt);
		groupNameLinear = findViewById(IdRes.groupNameLinear);
		nameInGroupLinear = findViewById(IdRes.nameInGroupLinear);
		nameInGroupTxt = findViewById(IdRes.nameInGroupTxt);
		groupQrCodeLinear = findViewById(IdRes.groupQrCodeLinear);
		groupLoactionLinear = findViewById(IdRes.groupLoactionLinear);
		groupLocationTxt = findViewById(IdRes.groupLocationTxt);

		groupIntroduceLinear = findViewById(IdRes.groupIntroduceLinear);
		IntroduceTxt = findViewById(IdRes.IntroduceTxt);

		noDisturbCheckBox = findViewById(IdRes.cb_msg_remind);
		msgToTopCheckBox = findViewById(IdRes.msgToTopCheckBox);
		cleanChatMsgLinear = findViewById(IdRes.cleanChatMsgLinear);

		introduceImage = findViewById(IdRes.introduceImage);
		arrowright1 = findViewById(IdRes.arrowright1);
		exitBtn = findViewById(IdRes.exitBtn);
		title = findViewById(IdRes.title);
		// The owner sees the dissolve label, the introduce icon and the arrow. For a member the
		// icon is GONE and takes no space, while the arrow is INVISIBLE and keeps its space.
		if (isManager) {
			exitBtn.setText(StringRes.dissolution_group);
			introduceImage.setVisibility(View.VISIBLE);
			arrowright1.setVisibility(View.VISIBLE);
		} else {
			exitBtn.setText(StringRes.delete_exit);
			introduceImage.setVisibility(View.GONE);
			arrowright1.setVisibility(View.INVISIBLE);
		}
		// 绑定点击监听
		groupNameLinear.setOnClickListener(listener);
		// The shared listener field is set by its initializer when the activity object is built,
		// so it is already non-null here; it tells the rows apart by view id.
		nameInGroupLinear.setOnClickListener(listener);
		groupQrCodeLinear.setOnClickListener(listener);
		groupIntroduceLinear.setOnClickListener(listener);
		cleanChatMsgLinear.setOnClickListener(listener);
		exitBtn.setOnClickListener(listener);
		// 获得消息提醒的开关状态
		boolean isNotify = NotifySettingUtil.getNotifySwitch(context,
				groupId, true);
		// 免打扰与消息提醒状态相反
		noDisturbCheckBox.setChecked(!isNotify);

		// This local name shadows the click listener field for the rest of the method; both check
		// boxes share one change handler.
		GroupSettingCheckedChangeListener listener = new GroupSettingCheckedChangeListener(this);
		noDisturbCheckBox.setOnCheckedChangeListener(listener);
		msgToTopCheckBox.setOnCheckedChangeListener(listener);
	}

	/** 获得群成员数据 */
	final void getGroupContactData() {
		// Reset before the lookup; a null entity returns early and leaves the member views from
		// the last call on screen.
		memberList = new ArrayList<String>();
		ChatGroupEntity chatGroupEntity;
		try {
			chatGroupEntity = GroupManager.getInstance(null).getGroupEntity(groupId);
			if (chatGroupEntity == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils2.log(TAG, "=====本地获取群信息出现异常，关闭页面======>");
			// Only a lookup that throws closes the page; a null result just returns.
			finish();
			return;
		}
		// The entity's values replace the name and description read in initIntent.
		groupName = chatGroupEntity.getGroupName();
		groupDesc = chatGroupEntity.getDescription();
		// 群用户名
		memberList = chatGroupEntity.getMemberList();
		contactsList = new ArrayList<ContactsBean>();
		if (memberList != null) {
			LogUtils2.log(TAG, "群成员数量：" + memberList.size());
			// Each id also becomes nickname and remark, so setScrowView labels each tile with the
			// raw id.
			for (String group_user_id : memberList) {
				ContactsBean contactsBean = new ContactsBean();
				contactsBean.setUserId(group_user_id);
				contactsBean.setNickname(group_user_id);
				contactsBean.setRemark(group_user_id);
				contactsList.add(contactsBean);
			}
		}
		// Views are filled from local data first and the server request is sent afterwards, so the
		// page shows members before any reply.
		showGroupInfo(chatGroupEntity);
		setMemberData(contactsList);
		// 异步请求群用户中的信息数据
		getMemberInfoFromServer();
	}

	/** 获得从服务器上，获得群用户信息的数据 */
	private void getMemberInfoFromServer() {
		// getFriends always returns a buffer, so a null or empty member list is caught by the
		// length test and is only logged.
		StringBuffer uids = getFriends(memberList);
		if (uids != null && uids.length() > 0) {
			// The ids go as one comma-joined string, e.g. "a,b,c".
			ApiClient.getUsersInfo(context, "", uids.toString(),
					new GroupSettingRequestCallBack(this, context, true, true));
		} else {
			LogUtils2.log(TAG, "===================获取的用户Id集合为空==================>");
		}
	}

	/** 拼接群用户集合 */
	private StringBuffer getFriends(List<String> arrayList) {
		// Joins with commas and no trailing comma: ["a","b","c"] gives "a,b,c", one id gives "a",
		// and a null or empty list gives an empty buffer. A null element is appended as the text
		// null.
		StringBuffer uids = new StringBuffer();
		if (arrayList != null) {
			for (int i = 0; i < arrayList.size(); i++) {
				uids.append(arrayList.get(i));
				if (i != arrayList.size() - 1) {
					uids.append(",");
				}
			}
			return uids;
		}
		return uids;
	}

	/** 显示群信息 */
	private void showGroupInfo(ChatGroupEntity chatGroupEntity) {
		// 显示群名称
		if (!StringUtils.isEmpty(groupName)) {
			// An empty name or description leaves the view's current text as it is, rather than
			// blanking it.
			groupNameTxt.setText(groupName);
		}
		if (!StringUtils.isEmpty(groupDesc)) {
			IntroduceTxt.setText(groupDesc);
		}
	}

	/** 设置显示群成员列表 */
	final void setMemberData(List<ContactsBean> contactsList) {
		// The strip is empty only on the first call, so the add and delete footers are inflated
		// and wired once and then reused. Later calls remove every child, footers included, and
		// add them back below.
		if (scrowLinear.getChildCount() == 0) {
			// 加载底部横向滚动默认的添加视图
			addMemberLinear = (LinearLayout) LayoutInflater.from(context)
					.inflate(LayoutRes.horizontal_listview_footview_add, null);
			// 加载底部横向滚动默认的删除视图
			deleteMemberLinear = (LinearLayout) LayoutInflater
					.from(context).inflate(
							LayoutRes.horizontal_listview_footview_delete,
							null);

			// 获得添加联系人回调的LinearLayout
			addContactLinear = (LinearLayout) addMemberLinear
					.findViewById(IdRes.addContactLinear);
			// 获得删除联系人回调的LinearLayout
			deleteContactLinear = (LinearLayout) deleteMemberLinear
					.findViewById(IdRes.deleteContactLinear);
			// 给添加、删除联系人点击回调添加监听
			addContactLinear.setOnClickListener(listener);
			deleteContactLinear.setOnClickListener(listener);
		} else {
			scrowLinear.removeAllViews();
		}

		// Member tiles are added first, in list order, so the footers always come last in the
		// strip.
		for (ContactsBean bean : contactsList) {
			View view = setScrowView(bean);
			scrowLinear.addView(view);
		}

		// Footers appear only for the owner and only when the group has members. A null memberList
		// counts as no members.
		if (isManager && memberList != null && memberList.size() > 0) {
			// 添加底部添加联系人的视图
			scrowLinear.addView(addMemberLinear);
			// 添加底部删除联系人的视图
			scrowLinear.addView(deleteMemberLinear);
		}

		// The count comes from contactsList and is shown in full-width brackets, e.g. three
		// members show "（3）".
		groupMemberNumTxt.setText("（" + contactsList.size() + "）");

	}

	/** 创建群成员头像和名称的视图 */
	private View setScrowView(ContactsBean contactsBean) {
		// A throwaway LinearLayout is passed as the root, and inflate attaches to a given root by
		// default. The returned view is therefore that wrapper with the item inside, which is what
		// the cast relies on.
		LinearLayout view = (LinearLayout) LayoutInflater.from(context)
				.inflate(LayoutRes.horizontal_listview_item,
						new LinearLayout(context));
		RoundImageView memberIconImage = view
				.findViewById(IdRes.memberIconImage);
		TextView memberNameTxt = view.findViewById(IdRes.memberNameTxt);
		// 设置备注名
		String remark = contactsBean.getRemark();
		// The name falls back from remark to nickname to getLlh, e.g. an empty remark with
		// nickname "n1" shows "n1".
		if (StringUtils.isEmpty(remark)) {
			remark = contactsBean.getNickname();
		}

		String nameFinal = StringUtils.isEmpty(remark) ? contactsBean.getLlh()
				: remark;
		memberNameTxt.setText(nameFinal);

		ImageLoader.loadImage(context, memberIconImage,
				contactsBean.getHead_ico(), DrawableRes.unknowicon);

		// 设置item点击监听
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils2.log(TAG,
						"========点击了===========>" + contactsBean.getUserId());

				final String memberId = contactsBean.getUserId();

				Bundle bundle = new Bundle();
				bundle.putString("chatId", memberId);
				// getIds is rebuilt on every tap. A member found among the contacts opens the
				// contact profile, and any other id opens the stranger profile.
				if (getIds().contains(memberId)) {

					switchActivity(ChatUserInfoActivity.class, bundle);
				} else {

					switchActivity(ChatStrangeUserInfoActivity.class,
							bundle);
				}
			}

		});

		return view;
	}

	/** 获得地址本的Id集合 */
	final List<String> getIds() {
		// Returns a new list on each call; a null contact list gives an empty list, so contains is
		// false and the stranger page opens.
		List<ContactsBean> contactsBeans = ContactsManager.getInstance()
				.getContacts();
		List<String> list = new ArrayList<String>();
		if (contactsBeans != null) {
			for (ContactsBean contactsBean : contactsBeans) {
				list.add(contactsBean.getUserId());
			}
			return list;
		}
		return list;
	}

	/**
	 * 监听：控件点击
	 */
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();

			// Every target gets chatId and isManagerKey; branches that put chatId again write the
			// same value over it.
			Bundle bundle = new Bundle();
			bundle.putString("chatId", groupId);
			if (isManager) {
				bundle.putBoolean("isManagerKey", true);
			} else {
				bundle.putBoolean("isManagerKey", false);
			}
			// Both name rows open the same edit screen, told apart by NAME_TYPE and filled in with
			// the current label text under MODIFY_NAME.
			if (id == IdRes.groupNameLinear) {// 群聊天名称
				bundle.putInt(NAME_TYPE, TYPE_MODIFY_GROUP_NAME);
				bundle.putString(MODIFY_NAME, groupNameTxt.getText().toString());
				switchActivity(GroupModifyNameActivity.class, bundle);

			} else if (id == IdRes.nameInGroupLinear) {// 群里的昵称
				bundle.putInt(NAME_TYPE, TYPE_MODIFY_NICK_NAME);
				bundle.putString(MODIFY_NAME, nameInGroupTxt.getText()
						.toString());
				switchActivity(GroupModifyNameActivity.class, bundle);

			} else if (id == IdRes.groupQrCodeLinear) {// 群二维码
				bundle.putString("chatId", groupId);
				switchActivity(GroupQrCodeActivity.class, bundle);

			} else if (id == IdRes.groupIntroduceLinear) {// 群聊介绍
				// MODIFY_NAME is put only when a description exists, so with an empty description
				// the target gets no such key.
				if (!StringUtils.isEmpty(groupDesc)) {
					bundle.putString(MODIFY_NAME, IntroduceTxt.getText()
							.toString());
				}
				bundle.putString("chatId", groupId);
				switchActivity(GroupIntroduceAvtivity.class, bundle);

			} else if (id == IdRes.addContactLinear) {// 添加群成员
				bundle.putString("chatId", groupId);
				bundle.putInt("chatType", 1);
				bundle.putInt("group_create_type", 0);
				switchActivity(ChatAddContactsActivity.class, bundle);

			} else if (id == IdRes.deleteContactLinear) {// 删除群成员
				bundle.putString("chatId", groupId);
				switchActivity(GroupRemoveMemberActivity.class, bundle);

			} else if (id == IdRes.cleanChatMsgLinear) {// 清除聊天记录
				// The flag must be set before the dialog is built, because both the dialog wording
				// and onConfirm read it.
				isExitGroup = false;
				clearGroupChatRecorder();

			} else if (id == IdRes.exitBtn) {
				// Exit takes the same dialog path as clearing, with the flag set to true.
				isExitGroup = true;
				LogUtils2.log(TAG, "===清除聊天记录===" + isExitGroup);
				clearGroupChatRecorder();
			}
		}

	};

	/** 清除聊天记录或退出群时弹出确认对话框 */
	final void clearGroupChatRecorder() {
		// groupName is whichever value was loaded last, from the entity on resume or from
		// initIntent.
		showClearRecorserDialog(groupId, groupName);
	}

	/**
	 * 弹出清除聊天记录或退出群的确认对话框
	 * 
	 * @param chatId 群Id
	 * @param chatName 群名称
	 */
	@SuppressLint("ResourceAsColor")
	private void showClearRecorserDialog(final String chatId,
			final String chatName) {
		// A new dialog is built on each call. onConfirm reads isExitGroup when the button is
		// pressed, not when the dialog is built, so the flag's value at that moment picks the
		// action.
		clearRecorderDialog = new ConfirmDialog(context,
				new ConfirmListener() {

					@Override
					public void onConfirm() {
						if (isExitGroup) {
							exitGroup();
						} else {
							// Clearing deletes the chat through GroupManager and shows the success
							// toast straight after.
							GroupManager.getInstance(null).deleteChat(chatId);
							ToastUtils.show(context, "删除成功");
						}
					}

					@Override
					public void onCancel() {
					}
				});
		clearRecorderDialog.setTextColor(getResources().getColor(
				ColorRes.black),
				clearRecorderDialog.titleView);
		clearRecorderDialog.setTextColor(getResources().getColor(
				ColorRes.black),
				clearRecorderDialog.messageView);
		clearRecorderDialog.setTextSize(
				getResources().getDimension(DimenRes.text_size_7),
				clearRecorderDialog.titleView);
		// The exit dialog gets a centred title and wording that depends on ownership. The clear
		// dialog gets only a title, with the group name inside the question.
		if (isExitGroup) {
			clearRecorderDialog.setTextSize(
					getResources().getDimension(DimenRes.text_size_5),
					clearRecorderDialog.messageView);
			clearRecorderDialog.setGravity(Gravity.CENTER, clearRecorderDialog.titleView);
			if (isManager) {
				// 显示标题
				clearRecorderDialog.setText("解散该群", clearRecorderDialog.titleView);
				clearRecorderDialog.setText("解散后将失去与亲友的联系，确定要解散吗？",
						clearRecorderDialog.messageView);
			} else {
				// 删除并退出
				clearRecorderDialog.setText("删除并退出", clearRecorderDialog.titleView);
				clearRecorderDialog.setText("删除后将失去与亲人好友的联系，确定要删除吗？",
						clearRecorderDialog.messageView);
			}
			LogUtils2.log(TAG, "===isManger===" + isManager);
		} else {
			LogUtils2.log(TAG, "===清除聊天记录===" + isExitGroup);
			clearRecorderDialog.setTextSize(
					getResources().getDimension(DimenRes.text_size_5),
					clearRecorderDialog.titleView);
			clearRecorderDialog.setTextColor(context.getResources().getColor(
					ColorRes.black),
					clearRecorderDialog.titleView);
			clearRecorderDialog.setText("确定清除" + chatName + "的聊天记录么？",
					clearRecorderDialog.titleView);
		}

		// The back key may cancel the dialog, but a touch outside it does not.
		clearRecorderDialog.setCancelable(true);
		clearRecorderDialog.setCanceledOnTouchOutside(false);
		clearRecorderDialog.setText("确定",
				clearRecorderDialog.confirmView);
		clearRecorderDialog.setText("取消",
				clearRecorderDialog.cancelView);
		if (!clearRecorderDialog.isShowing()) {
			clearRecorderDialog.show();
		} else {
			clearRecorderDialog.dismiss();
		}
	}

	/** 退出群组 */
	final void exitGroup() {
		// Both calls receive this activity, which is also a GroupListener.
		if (isManager) {
			// 群主，解散群组
			GroupManager.getInstance(this).dissolveGroup(this, groupId);
		} else {
			// 不是群主，退出群组
			GroupManager.getInstance(this).exitGroup(this, groupId);
		}

	}

	/**
	 * 判断：主界面是否可见
	 * 
	 * @return boolean true：可见 false：不可见
	 */
	private boolean isMainScroolVisibility() {
		// Returns false when the scroll view was not found or is INVISIBLE or GONE.
		if (mainScroll != null) {
			if (mainScroll.getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 监听：返回按钮
	 * 
	 * @param keyCode
	 * @param event
	 * @return boolean true：拦截，down事件将不再往下传递，false：不拦截，down事件可以传递
	 *         true:消费了事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, and other keys go to the default handling. Back leaves the page
		// only while the main scroll view is visible.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回按钮
			if (isMainScroolVisibility()) {
				onExit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

 
	/** 隐藏键盘 */
	private void hideKeyboard() {
		// Skips the work when the soft input mode equals SOFT_INPUT_STATE_HIDDEN or nothing holds
		// focus, because hiding needs the focused view's window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Callbacks with empty bodies ignore their events; among the listener methods here, only the
	 * exit success and failure below do anything.
	 */
	@Override
	public void onLoadGroupInfoSuccess() {

	}

	@Override
	public void onLoadGroupInfoFailed(String message) {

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

	}

	@Override
	public void onDelGroupUserFailed(String message) {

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
		finish();
		// isManager picks the message, matching whether exitGroup dissolved or left the group.
		if (isManager) {
			ToastUtils.show(context, "解散群成功");
		} else {
			ToastUtils.show(context, "退群成功");
		}

	}

	@Override
	public void onExitGroupFailed(String message) {
		// The message passed in is not shown; the same fixed text is used for every failure.
		ToastUtils.show(context, "退群失败");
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

	// 修改群里的昵称后，回调回来
	public void changeNameInGroup(String changeValue) {
		// Only the label changes, and the nickname row's click handler reads this text back as the
		// value to edit.
		nameInGroupTxt.setText(changeValue);
	}

	@Override
	public void onAcceptApplicationSuccess() {
	}

	@Override
	public void onAcceptApplicationFailed(String msg) {
	}

	public void onAcceptInvitationSuccess() {

	}

	public void onAcceptInvitationFailed(String msg) {

	}

	public void onUpdateGroupMembersSuccess() {

	}

	public void onUpdateGroupMembersFailed(String msg) {

	}

	/** 退出页面并返回结果 */
	private void onExit() {
		Intent intent = new Intent();
		// Result code 521 is sent with an empty intent, and only on back while the main scroll is
		// visible.
		setResult(521, intent);
		finish();
	}

	/** 取消注册广播 */
	private void unRegisterBroadcastReceiver() {
		// The receiver is unregistered whenever both fields are non-null, whether or not
		// isRegisterAddressReceive is set.
		if (broadcastManager != null && addressReceiver != null) {
			broadcastManager.unregisterReceiver(addressReceiver);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops group broadcasts from reaching a destroyed
		// page.
		unRegisterBroadcastReceiver();
		super.onDestroy();
	}
}
