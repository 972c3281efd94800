/*
 * Shows one friend request and sends the answer. The request is read from the invite store by
 * inviteMsgId, its name falling back to chatId; either button answers through GroupManager, and a
 * successful accept or decline marks the stored request, announces a contact change, toasts and
 * closes the screen. A failed answer only toasts and leaves the screen open for another try.
 */
package com.midatro.llwimclient.android.ui.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.core.ChatClient;
import com.midatro.llwimclient.android.db.InviteDao;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.entity.InviteMessage;
import com.midatro.llwimclient.android.entity.InviteMessage.InviteMesageStatus;
import com.midatro.llwimclient.android.im.callback.ContactsCallback;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;

import java.util.List;

/**
 * 好友申请: 显示申请人和验证信息, 同意或拒绝
 */
public class ChatForFriendApplyAct extends BaseActivity implements View.OnClickListener {
	private String chatId;
	/**
	 * Stays 0 when the intent has no extras or no such key; the lookup below then handles a null
	 * result.
	 */
	private int inviteMsgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_friend_apply_act);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			chatId = bundle.getString("chatId");
			inviteMsgId = bundle.getInt("inviteMsgId");
		}
		InviteMessage invite = InviteDao.getInstance().getMessage(inviteMsgId);
		ImageView head = (ImageView) findViewById(R.id.iv_apply_head);
		TextView name = (TextView) findViewById(R.id.tv_apply_name);
		TextView reason = (TextView) findViewById(R.id.tv_apply_reason);
		if (invite != null) {
			name.setText(StringUtils.isEmpty(invite.getName()) ? chatId : invite.getName());
			reason.setText(invite.getReason());
			ImageLoader.loadImage(this, head, invite.getHead(), R.drawable.unknowicon);
		} else {
			// With no stored request only chatId is shown, with no reason text and the head image
			// left as the layout has it.
			name.setText(chatId);
		}
		findViewById(R.id.btn_apply_agree).setOnClickListener(this);
		findViewById(R.id.btn_apply_refuse).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click other than the agree button counts as a refusal; only the two buttons are
		// registered.
		boolean agree = v.getId() == R.id.btn_apply_agree;
		// The answer arrives on AnswerCallback, which routes success to answered and failure to a
		// toast.
		GroupManager.getInstance(this, new AnswerCallback()).answerInvitation(chatId, agree);
	}

	/**
	 * Saves the status, broadcasts ACTION_CONTACT_CHANGED, shows the toast and closes; both
	 * success paths share this order.
	 */
	final void answered(InviteMesageStatus status, String toast) {
		InviteDao.getInstance().updateStatus(inviteMsgId, status);
		ChatClient.getInstance().broadcast(ChatClient.ACTION_CONTACT_CHANGED);
		ToastUtils.showShort(this, toast);
		finish();
	}

	class AnswerCallback implements ContactsCallback {
		@Override
		public void onAcceptInvitationSuccess() {
			answered(InviteMesageStatus.AGREED, "已添加为好友");
		}

		@Override
		public void onAcceptInvitationFailed(String msg) {
			ToastUtils.showShort(ChatForFriendApplyAct.this, "操作失败，请稍后再试");
		}

		@Override
		public void onDeclineInvitationSuccess() {
			answered(InviteMesageStatus.REFUSED, "已拒绝");
		}

		@Override
		public void onDeclineInvitationFailed(String msg) {
			ToastUtils.showShort(ChatForFriendApplyAct.this, "操作失败，请稍后再试");
		}

		/**
		 * The remaining ContactsCallback methods belong to other operations and are left empty.
		 */
		@Override
		public void onGetContactsIdSuccess(List<String> contactsIds) {
		}

		@Override
		public void onGetContactsIdFailed(String msg) {
		}

		@Override
		public void onLoadContactsInfoSuccess(List<ContactsBean> contacts) {
		}

		@Override
		public void onLoadContactsInfoFailed(String msg) {
		}

		@Override
		public void onAddContactSuccess() {
		}

		@Override
		public void onAddContactFailed(String msg) {
		}

		@Override
		public void onDelContactSuccess() {
		}

		@Override
		public void onDelContactFailed(String msg) {
		}
	}
}
