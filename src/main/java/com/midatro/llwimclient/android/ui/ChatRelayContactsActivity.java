/*
 * Lets the user pick a recent conversation or a contact as the target for forwarding a chat
 * message, then passes the message to the chat screen. onCreate reads the message from the intent
 * extras, attaches a MyContactsAdapter and a MyOnItemClickListener to the list, and then loads the
 * conversation list and the sorted contact list. Both helpers read these lists directly from this
 * activity's fields. A tap sets isChatToUSer and calls showRelayDialog, which fills one reused
 * confirmation dialog with the target's name and avatar. Confirming calls relayMessage, which
 * opens ChatActivity with the target and the message through switchActivityFinish.
 */
package com.midatro.llwimclient.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.ConversationHelper;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.dao.GroupDao;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.entity.chat.BaseChatEntity;
import com.midatro.llwimclient.android.util.ContactCacheUtil;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;
import com.midatro.llwimclient.android.view.CommonDialog;
import com.midatro.llwimclient.android.view.OnDialogButtonListener;
import com.midatro.llwimclient.android.view.RoundImageView;

import java.util.List;

public class ChatRelayContactsActivity extends BaseActivity {

	/**
	 * MyOnItemClickListener also logs under this tag.
	 */
	static final String TAG = ChatRelayContactsActivity.class.getSimpleName();
	/**
	 * Set in onCreate before initView runs, because the adapter and the dialog inflate their views
	 * with it.
	 */
	Context context;

	/**
	 * The adapter's getItemViewType returns the literal values 0 for title rows and 1 for entry
	 * rows, which match these two constants.
	 */
	private final static int TYPE_TEXT = 0;// 文本
	private final static int TYPE_ITEM = 1;// 正常

	private ListView listView;
	private MyContactsAdapter contactsAdapter;
	/**
	 * Either list may be null. The adapter and the click listener choose one of three row layouts
	 * depending on which lists are non-null.
	 */
	List<EMConversation> conversationList;
	List<ContactsBean> contactsList;

	private int relayType = -1;
	/**
	 * Message to forward, read from the "relayMessageKey" extra. It stays null when the intent has
	 * no extras, and then taps only log.
	 */
	BaseChatEntity chatEntity;
	/**
	 * The click listener writes this before each showRelayDialog call. The dialog reads it to
	 * choose between a contact lookup and a group lookup, and the confirm callback reads it to
	 * pick the chat type.
	 */
	boolean isChatToUSer = true;// 当前转发对象是否是个人
	private CommonDialog dialog;
	private ImageView ivHead;
	private TextView tvUserName;
	private View contentView;
	/**
	 * These hold the latest selection, so the single dialog listener, which is created only once,
	 * forwards the current target and not the one from the first tap.
	 */
	private String relayChatId;
	private BaseChatEntity relayEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_relay_contacts);
		context = this;
		// The intent is read first, and initView runs before initData so that the adapter already
		// exists when refreshListView notifies it.
		initIntent();
		initView();
		initData();
	}

	private void initIntent() {
		Bundle arguments = getIntent().getExtras();
		if (null != arguments) {
			chatEntity = (BaseChatEntity) arguments
					.getSerializable("relayMessageKey");
		}
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.lv_contacts);
		contactsAdapter = new MyContactsAdapter(this);
		listView.setAdapter(contactsAdapter);
		listView.setOnItemClickListener(new MyOnItemClickListener(this));
	}

	private void initData() {
		getConversationList();
		getContactsList();
		refreshListView();
	}

	/** 得到会话列表 */
	private void getConversationList() {
		conversationList = ConversationHelper.getInstance().getConversationList();
	}

	/** 得到列表 */
	private void getContactsList() {
		contactsList = ContactsManager.getInstance().getContacts();
		// Contacts are sorted before the first refresh, so the "all contacts" section appears in
		// sorted order.
		ContactCacheUtil.sortContacts(contactsList);

	}

	/** 刷新列表 */
	private void refreshListView() {
		if (contactsAdapter != null) {
			contactsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 转发
	 */
	final void showRelayDialog(String chatId, final BaseChatEntity entity) {
		// The dialog body is inflated only once and reused; later calls only refill its avatar and
		// name.
		if (contentView == null) {
			contentView = View.inflate(context,
					R.layout.view_relay_dialog, null);
			ivHead = (RoundImageView) contentView.findViewById(R.id.iv_user_head);
			tvUserName = (TextView) contentView.findViewById(R.id.tv_user_name);

		}
		// 得到当前项的对象， 转发
		if (isChatToUSer) {// 个人
			// The display name falls back from the remark to the nickname to the user id. For
			// example, an empty remark with the nickname "Li" shows "Li".
			ContactsBean user = ContactsManager.getInstance().getContact(chatId);
			String remark = user.getRemark();
			if (StringUtils.isEmpty(remark))
				remark = user.getNickname();
			if (StringUtils.isEmpty(remark))
				remark = user.getUserId();
			tvUserName.setText(remark);
			ImageLoader.loadImage(context,
					ivHead, user.getHead_ico(), R.drawable.unknowicon);
		} else {// 群
			// For a group target the chat id is looked up as a group id, and the group's name and
			// icon are shown.
			ChatGroupEntity group = GroupDao.getInstance().getGroup(chatId);
			String groupName = group.getGroupName();
			tvUserName.setText(groupName);
			ImageLoader.loadImage(context,
					ivHead, group.getGroupIco(), R.drawable.unknowicon);
		}

		// Stored before the dialog is built or reused, so onConfirm reads this selection.
		relayChatId = chatId;
		relayEntity = entity;
		// The first call builds the dialog with cancel and confirm buttons; each later call only
		// swaps in the refreshed content view.
		if (dialog == null) {
			dialog = new CommonDialog(context, contentView,
					new OnDialogButtonListener() {

						@Override
						public void onCancel() {// 取消
							LogUtils2.d(TAG, "=============点击取消=============>");
						}

						@Override
						public void onConfirm() {// 确定
							LogUtils2.d(TAG, "=============点击确定=============>");
							relayMessage(relayEntity, relayChatId, isChatToUSer);
						}
					});
			dialog.addButton("取消", dialog.BUTTON_CANCEL);
			dialog.addButton("确定", dialog.BUTTON_CONFIRM);
		} else {
			dialog.updateContentView(contentView);
		}
		// A dialog that is already showing is dismissed and shown again so the new target appears.
		if (!dialog.isDialogShowing()) {
			dialog.showDialog();
		} else {
			dialog.dismissDialog();
			dialog.showDialog();
		}
	}

	/**
	 * 转发消息
	 * 
	 * @param entity
	 */
	final void relayMessage(BaseChatEntity entity, String chatId,
			boolean isChatToUSer) {
		if (entity != null) {
			Bundle data = new Bundle();
			data.putString("chatId", chatId);// 聊天对象id
			// chatType 0 marks a one-to-one chat and 1 marks a group chat.
			if (isChatToUSer)// 聊天类型
				data.putInt("chatType", 0);
			else
				data.putInt("chatType", 1);

			data.putSerializable("relayMessageKey", entity);
			// Marks the extras as carrying a forwarded message alongside the entity under the same
			// key that initIntent reads.
			data.putBoolean("isRelayMsg", true);
			switchActivityFinish(ChatActivity.class, data);
		}
	}
}
