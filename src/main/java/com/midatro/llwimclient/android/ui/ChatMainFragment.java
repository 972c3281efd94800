/*
 * Hosts two child fragments in one container, a conversation list and a contacts list, and
 * switches between them by showing one and hiding the other when a tab is tapped. The tab
 * selection is derived from which fragment is hidden, so it survives recreation. While its view
 * exists, a local new-message broadcast makes the conversation list reload its data, and the
 * conversation list can request the same reload through the red-dot callback.
 */
package com.midatro.llwimclient.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.base.BaseFragment;
import com.midatro.llwimclient.android.core.ChatClient;

/**
 * 聊天主页: "消息"(会话列表)和"联系人"两个页签; 收到消息时刷新会话列表
 */
public class ChatMainFragment extends BaseFragment implements View.OnClickListener, ConversationFrag.NotifyRedImg {
	private ConversationFrag sessionListFrag;
	private ContactsListFrag contactsFrag;
	private TextView conversationTab;
	private TextView contactsTab;
	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so it only fires while
	 * sessionListFrag has been assigned.
	 */
	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			sessionListFrag.getData();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.im_main_fragment, container, false);
		conversationTab = (TextView) view.findViewById(R.id.tv_tab_conversation);
		contactsTab = (TextView) view.findViewById(R.id.tv_tab_contacts);
		conversationTab.setOnClickListener(this);
		contactsTab.setOnClickListener(this);
		// After recreation the fragment manager has already restored both children by tag; reusing
		// them avoids stacking duplicate fragments in fl_main_content.
		sessionListFrag = (ConversationFrag) getChildFragmentManager().findFragmentByTag("conversation");
		contactsFrag = (ContactsListFrag) getChildFragmentManager().findFragmentByTag("contacts");
		boolean showConversations = true;
		if (sessionListFrag == null || contactsFrag == null) {
			sessionListFrag = new ConversationFrag();
			contactsFrag = new ContactsListFrag();
			// Both fragments are added once and contacts is hidden, so the conversation tab is
			// what a fresh screen shows.
			getChildFragmentManager().beginTransaction().add(R.id.fl_main_content, sessionListFrag, "conversation")
					.add(R.id.fl_main_content, contactsFrag, "contacts").hide(contactsFrag).commit();
		} else {
			// Restored children keep their hidden state, so contacts being hidden means the
			// conversation tab was the one open.
			showConversations = contactsFrag.isHidden();
		}
		sessionListFrag.setRedImgCallBack(this);
		conversationTab.setSelected(showConversations);
		contactsTab.setSelected(!showConversations);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver,
				new IntentFilter(ChatClient.ACTION_NEW_MESSAGE));
		return view;
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
		super.onDestroyView();
	}

	/** 会话列表 */
	public ConversationFrag getSessionListFrag() {
		return sessionListFrag;
	}

	@Override
	public void onClick(View v) {
		boolean showConversations = v.getId() == R.id.tv_tab_conversation;
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (showConversations) {
			transaction.show(sessionListFrag).hide(contactsFrag);
		} else {
			transaction.show(contactsFrag).hide(sessionListFrag);
		}
		transaction.commit();
		conversationTab.setSelected(showConversations);
		contactsTab.setSelected(!showConversations);
	}

	/** 删了会话后刷新会话列表 */
	@Override
	public void updateRedImg() {
		sessionListFrag.getData();
	}
}
