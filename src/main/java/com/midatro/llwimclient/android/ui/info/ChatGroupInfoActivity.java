/*
 * Shows a group's avatar, name and member count, all taken from intent extras, with one button
 * whose action depends on the membership flag the caller passed. For a member, the button opens
 * ChatActivity with the chat id. For anyone else, it first checks the network and the IM
 * connection, then asks GroupManager to apply to join the group. The isClickBtn flag blocks repeat
 * applications until the inner listener reports success or failure. Only that listener's two
 * apply-join callbacks do anything, and they post their UI work through runOnUiThread.
 */
package com.midatro.llwimclient.android.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.StringRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.im.listener.GroupListener;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.NetworkUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.view.RoundImageView;

public class ChatGroupInfoActivity extends BaseActivity implements OnClickListener{
	
	private static final String TAG = ChatGroupInfoActivity.class.getSimpleName();
	
	/**
	 * Extra keys a caller uses to pass the group's avatar, name and member count; the chat id and
	 * membership flag are read under the literal keys "chatId" and "key_is_group_member" instead.
	 */
	public static final String KEY_GROUP_HEAD = "key_group_head";
	public static final String KEY_GROUP_NAME = "key_group_name";
	public static final String KEY_GROUP_NUMBER = "key_group_number";
	
	Context context;
	
	private RoundImageView headView;
	private TextView tvName;
	private TextView tvNumber;
	private Button btnAdd;
	
	private String chatId;
	/**
	 * Stays false when there are no extras or the key is absent, since Bundle.getBoolean defaults
	 * to false, so the join path is the default.
	 */
	private boolean isMember = false;//是否群聊成员
	private String groupHead;
	private String groupName;
	private String groupNumber;
	
	/**
	 * Set just before a join application is sent and cleared by either apply callback; failed
	 * connectivity checks return before setting it, so the user can tap again.
	 */
	boolean isClickBtn = false;//避免重复点击
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the extras must be read before initData uses them, and the views must
		// be found before initData writes to them.
		setContentView(LayoutRes.chat_activity_group_info);
		context = this;
		initIntent();
		initViw();
		initData();
	}
	
	private void initIntent() {
		Bundle bundle = getIntent().getExtras();
		// Without extras every field keeps its default of null or false.
		if (bundle != null) {
			chatId = bundle.getString("chatId");
			isMember = bundle.getBoolean("key_is_group_member");//是否群聊成员
			groupHead = bundle.getString(KEY_GROUP_HEAD);
			groupName = bundle.getString(KEY_GROUP_NAME);
			groupNumber = bundle.getString(KEY_GROUP_NUMBER);
		}
	}
	
	private void initViw() {
		headView = (RoundImageView) findViewById(IdRes.chat_iv_head);
		tvName = (TextView) findViewById(IdRes.chat_tv_name);
		tvNumber = (TextView) findViewById(IdRes.chat_tv_number);
		btnAdd = (Button) findViewById(IdRes.chat_btn_confirm);
		// The activity is the only click target registered here, so onClick does not check which
		// view was tapped.
		btnAdd.setOnClickListener(this);
	}
	
	private void initData() {
		if(isMember){
			// "Start chat" for members, "Confirm joining the group chat" otherwise.
			btnAdd.setText("开始聊天");
		}else {
			btnAdd.setText("确认加入群聊");
		}
		// DrawableRes.unknowicon is passed as the default image for the avatar.
		ImageLoader.display(context, headView, groupHead, DrawableRes.unknowicon);
		tvName.setText(groupName);
		
		// The count string is used as given, e.g. "12" becomes "共12人", meaning twelve people in
		// total.
		tvNumber.setText("共" + groupNumber + "人");
	}
	
	@Override
	public void onClick(View v) {
		if (isMember) {//开始群聊
			LogUtils2.d(TAG, "=========发起群聊===========>");
			Bundle bundle = new Bundle();
			bundle.putString("chatId", chatId);
			// The chat id goes to ChatActivity together with chatType 1, and switchActivityFinish
			// makes the hand-off.
			bundle.putInt("chatType", 1);
			switchActivityFinish(ChatActivity.class, bundle);
		} else {//加入群
			// The device network is checked before the IM connection; each failure shows its own
			// toast and stops before any request is made.
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastUtils.showToast(context, StringRes.net_error_go_check);
				return;
			}
			if (!NetworkUtils.isImConnected(context)) {
				ToastUtils.showToast(context, StringRes.unconnect_im_server);
				return;
			}
			if (!isClickBtn) {
				LogUtils2.d(TAG, "=========申请加群===========>");
				isClickBtn = true;
				// A fresh listener is created for each application; its callbacks report back
				// through this activity's fields.
				GroupManager.getInstance(new MyChatGroupListener()).applyJoinGroup(this, chatId, "");
			}else {
				LogUtils2.d(TAG, "========重复点击申请加群按钮========>");
			}
		}
	}
	/**
	 * Receives GroupManager results for this screen; every callback except the two apply-join ones
	 * is left empty.
	 */
	class MyChatGroupListener implements GroupListener{

		@Override
		public void onLoadGroupInfoSuccess() {
			
		}

		@Override
		public void onLoadGroupInfoFailed(String msg) {
			
		}

		@Override
		public void onApplyJoinGroupSuccess() {
			// The flag is cleared before the UI work is posted, so a retry is possible as soon as
			// a result arrives.
			isClickBtn = false;
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ToastUtils.showToast(context, "申请加群成功");
					// On success the screen closes.
					finish();
				}
			});
		}

		@Override
		public void onApplyJoinGroupFailed(final String msg) {
			isClickBtn = false;
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// On failure the screen stays open so the user can apply again, and the
					// message is added to the toast text.
					ToastUtils.showToast(context, "申请加群失败" + msg);
				}
			});
		}

		public void onJoinGroupSuccess() {}

		public void onJoinGroupFailed(String errorMsg) {}

		@Override
		public void onGetGroupsIdSuccess() {}

		@Override
		public void onGetGroupsIdFailed(String msg) {}

		@Override
		public void onCreateGroupSuccess(EMGroup group) {}

		@Override
		public void onCreateGroupFailed(String msg) {}

		@Override
		public void onLoadGroupsInfoSuccess() {}

		@Override
		public void onLoadGroupsInfoFailed(String msg) {}

		@Override
		public void onGetGroupIdSuccess(EMGroup mGroup) {}

		@Override
		public void onGetGroupIdFailed(String msg) {}

		@Override
		public void onRenameGroupSuccess() {}

		@Override
		public void onRenameGroupFailed(String msg) {}

		@Override
		public void onAcceptApplicationSuccess() {}

		@Override
		public void onAcceptApplicationFailed(String msg) {}

		public void onAcceptInvitationSuccess() {}

		public void onAcceptInvitationFailed(String msg) {}

		public void onDeclineGroupApplySuccess() {}

		public void onDeclineGroupApplyFailed(String msg) {}

		public void onAcceptGroupApplySuccess() {}

		public void onAcceptGroupApplyFailed(String msg) {}

		@Override
		public void onExitGroupSuccess() {}

		@Override
		public void onExitGroupFailed(String msg) {}

		@Override
		public void onAddUserToGroupSuccess() {}

		@Override
		public void onAddUserToGroupFailed(String displayMsg) {}

		@Override
		public void onDelGroupUserSuccess() {}

		@Override
		public void onDelGroupUserFailed(String displayMsg) {}

		public void onUpdateGroupMembersSuccess() {}

		public void onUpdateGroupMembersFailed(String msg) {}
		
	}
}
