/*
 * Shows the contact list on a pull-to-refresh list, with a search header and a header holding
 * new-friend notifications and my groups. Every onResume reloads the contacts and the pending
 * invite count from the local database on a worker thread. A pull-down refresh reloads from the
 * server through GroupManager with MyContactSucOrfailCallBack. On success, both paths store the
 * list in contactList and post a REFRESH_DATA message carrying the invite count. The handler then
 * updates the badge, the adapter and the refresh animation on the main thread. The isRefresh and
 * refreshComplete flags allow only one server refresh at a time.
 */
package com.midatro.llwimclient.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.swu.pulltorefresh.PullToRefreshListView;
import cn.swu.pulltorefresh.XListViewListener;

import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.adapter.ContactsAdapter;
import com.midatro.llwimclient.android.base.BaseFragment;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.im.callback.ContactsCallback;
import com.midatro.llwimclient.android.db.InviteDao;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.util.ContactCacheUtil;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.ui.addfriend.NewFriendNotifyActivity;
import com.midatro.llwimclient.android.ui.group.GroupChooseActivity;
import com.midatro.llwimclient.android.ui.info.ChatUserInfoActivity;
import com.midatro.llwimclient.android.ui.search.SearchActivity;
import com.midatro.llwimclient.android.view.badgeview.BGABadgeRadioButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements XListViewListener so the list can call onRefresh and onLoadMore.
 */
public class ContactsListFrag extends BaseFragment implements XListViewListener {
	static final String TAG = ContactsListFrag.class.getSimpleName();
	PullToRefreshListView conactListView;
	ContactsAdapter adapter;
	protected List<ContactsBean> contactList;
	Context mContext;
	// 联系人集合
	private Map<String, ContactsBean> contactsMap;
	// 新朋友通知和我的群组
	private LinearLayout validationFriendILinear, myGroupLinear,
			search_Linear, search_headview, friendgroup_headview;
	BGABadgeRadioButton newFriendBtn;
	private BGABadgeRadioButton mygroupBtn;
	InviteDao inviteDao;
	// 刷新联系人数据中，
	boolean isRefresh = false;
	private static final int REFRESH_DATA = 1;
	/**
	 * True between onResume and onPause and reported by pageIsFront.
	 */
	private boolean pageIsShow = true;
	/**
	 * False while a server request is in flight. onRefresh checks it, and the handler and failure
	 * callback set it back to true.
	 */
	boolean refreshComplete = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		// Inflated with no parent, so the returned view is attached by the fragment framework.
		View mainView = LayoutInflater.from(mContext).inflate(
				LayoutRes.contact_contacts_frag, null);
		inviteDao = InviteDao.getInstance();
		initView(mainView);
		initAdapter();
		return mainView;

	}

	protected void initView(View view) {
		conactListView = (PullToRefreshListView) view
				.findViewById(IdRes.conactListView);
		conactListView.setOnItemClickListener(itemListener);
		// 搜索界面的headview
		search_headview = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(LayoutRes.chat_pull_headview, null);

		// 好友分类的headview
		friendgroup_headview = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(LayoutRes.mygroup_headview, null);
		// 好友搜索Linear
		search_Linear = (LinearLayout) search_headview
				.findViewById(IdRes.search_Linear);
		// 我的群组
		myGroupLinear = (LinearLayout) friendgroup_headview
				.findViewById(IdRes.myGroupLinear);
		// 验证通知
		newFriendBtn = (BGABadgeRadioButton) friendgroup_headview
				.findViewById(IdRes.newFriendBtn);
		mygroupBtn = (BGABadgeRadioButton) friendgroup_headview
				.findViewById(IdRes.mygroupBtn);
		validationFriendILinear = (LinearLayout) friendgroup_headview
				.findViewById(IdRes.validationFriendILinear);
		search_Linear.setOnClickListener(listener);
		myGroupLinear.setOnClickListener(listener);
		validationFriendILinear.setOnClickListener(listener);
		// Header order sets list positions. The search header comes first, then the
		// notifications/groups header, and the contacts come after them.
		conactListView.addHeaderView(search_headview);
		conactListView.addHeaderView(friendgroup_headview);
		conactListView.setPullRefreshEnable(true);
		conactListView.setPullLoadEnable(true);
		conactListView.setXListViewListener(this);

		// Turns off the overscroll edge effect on the list.
		conactListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mygroupBtn.setOnClickListener(listener);
		newFriendBtn.setOnClickListener(listener);
	}

	private void initAdapter() {
		// The adapter starts empty and gets data only through updateData in the handler.
		contactList = new ArrayList<ContactsBean>();
		adapter = new ContactsAdapter(contactList, mContext);
		conactListView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		pageIsShow = true;
		// Every return to the page reloads contacts and the invite count from the database.
		refreshFromDB();
	}

	@Override
	public void onPause() {
		super.onPause();
		pageIsShow = false;
	}

	public boolean pageIsFront() {
		return pageIsShow;
	}

	// 添加好友集合的Item条目点击事件。
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 跳转到用户信息页面
			if (id > -1) {
				Bundle bundle = new Bundle();
				// Subtracts 3 from the list position to get the adapter index, so position 3 opens
				// the first contact.
				bundle.putString("chatId",
						adapter.getItem(position - 3).getUserId());
				switchActivity(ChatUserInfoActivity.class, bundle);
			}
		}
	};
	// 其他点击事件集合。
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final int id = v.getId();
			Bundle bundle = new Bundle();
			// 联系人验证通知
			if (id == IdRes.validationFriendILinear
					|| id == IdRes.newFriendBtn) {
				switchActivity(NewFriendNotifyActivity.class);
				// 搜索页面
			} else if (id == IdRes.search_Linear) {
				// 22 is the search type sent to SearchActivity under "keySearchType".
				bundle.putInt("keySearchType", 22);
				switchActivity(SearchActivity.class, bundle);
				// 我的群组
			} else if (id == IdRes.myGroupLinear || id == IdRes.mygroupBtn) {
				// Opens GroupChooseActivity with "group_show_type" set to 1.
				bundle.putInt("group_show_type", 1);
				switchActivity(GroupChooseActivity.class, bundle);
			}
		}
	};

	// 加载更多
	@Override
	public void onLoadMore() {
		// No further page is fetched; only stopLoadMore() is called on the list.
		conactListView.stopLoadMore();
	}

	/**
	 * 刷新一次
	 */
	@Override
	public void onRefresh() {
		isRefresh = true;
		// A pull made while a server request is still running does not start a second one. Its
		// animation is stopped at once.
		if (refreshComplete) {
			refreshComplete = false;
			refreshFromServer();
		} else {
			isRefresh = false;
			conactListView.updateRefreshTime();
			conactListView.stopRefresh();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_DATA:
				// obj carries the invite count boxed as an Integer by both loaders.
				int invitesCount = (Integer) msg.obj;
				// A count above zero is passed as text; zero or less uses hideBadge().
				if (invitesCount > 0) {
					newFriendBtn.showTextBadge("" + invitesCount);
				} else {
					newFriendBtn.hideBadge();
				}
				// Guards against a null list from either loader so updateData always receives a
				// list.
				if (contactList == null) {
					contactList = new ArrayList<ContactsBean>();
				}
				adapter.updateData(contactList);
				refreshComplete = true;
				// Only a pull-down refresh needs its animation stopped. Database reloads from
				// onResume leave isRefresh false.
				if (isRefresh) {
					isRefresh = false;
					conactListView.updateRefreshTime();
					conactListView.stopRefresh();
				}
			default:
				break;
			}
		}
	};

	/**
	 * 从服务器重新请求联系人列表
	 */
	private void refreshFromServer() {
		// The server load runs off the main thread. The callback sends its UI work back through
		// runOnUiThread or the handler.
		new Thread() {
			public void run() {
				GroupManager
						.getInstance(mContext,
								new MyContactSucOrfailCallBack(
										ContactsListFrag.this)).loadContactsFromServer();
			}

		}.start();
	}

	static class MyContactSucOrfailCallBack implements
			ContactsCallback {
		final ContactsListFrag frag;

		MyContactSucOrfailCallBack(ContactsListFrag frag) {
			this.frag = frag;
		}

		@Override
		public void onGetContactsIdSuccess(
				final List<String> strContactIds) {
		}

		@Override
		public void onGetContactsIdFailed(final String errorMsg) {
			// Cleared before the UI update so that the next pull can start a new request.
			frag.refreshComplete = true;
			((Activity) frag.mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (frag.isRefresh) {
						frag.isRefresh = false;
						frag.conactListView.updateRefreshTime();
						frag.conactListView.stopRefresh();
					}
				}
			});
		}

		@Override
		public void onLoadContactsInfoSuccess(
				List<ContactsBean> contacts) {
			frag.refreshComplete = true;
			// The handler reads contactList when it runs, not from the message, so it shows
			// whichever list was stored last.
			frag.contactList = contacts;
			ContactCacheUtil.cacheContacts(contacts);
			int invitesCount = frag.inviteDao.getInviteCount();
			Message msg = Message.obtain();
			msg.what = REFRESH_DATA;
			msg.obj = invitesCount;
			// When a REFRESH_DATA message is still queued, this one is dropped. The queued message
			// still shows the newest contactList, but its own invite count is used.
			if (!frag.handler.hasMessages(REFRESH_DATA)) {
				frag.handler.sendMessage(msg);
			}
		}

		@Override
		public void onLoadContactsInfoFailed(String errorMsg) {
			// A failure to load contact details is handled the same way as a failure to load
			// contact ids.
			onGetContactsIdFailed(errorMsg);
		}

		/**
		 * This and the remaining add, delete and invitation callbacks do nothing here, because
		 * this page only uses the list-loading results.
		 */
		@Override
		public void onAddContactSuccess() {
		}

		@Override
		public void onAddContactFailed(String errorMsg) {
		}

		@Override
		public void onDelContactSuccess() {
		}

		@Override
		public void onDelContactFailed(String errorMsg) {
		}

		@Override
		public void onAcceptInvitationSuccess() {
		}

		@Override
		public void onAcceptInvitationFailed(String errorMsg) {
		}

		@Override
		public void onDeclineInvitationSuccess() {
		}

		@Override
		public void onDeclineInvitationFailed(String errorMsg) {
		}

	}

	/**
	 * 从数据库中刷新联系人列表
	 */
	public void refreshFromDB() {
		// Reads the database on a worker thread and passes the result to the main thread through
		// the handler, like the server path.
		new Thread() {
			public void run() {
				// 重新获取邀请历史记录
				int invitesCount = inviteDao.getInviteCount();
				// GroupManager is obtained with a null callback, because this path reads contacts
				// synchronously instead of waiting for callbacks.
				contactList = GroupManager.getInstance(
						mContext, null).getContactsFromDB();
				ContactCacheUtil.cacheContacts(contactList);
				LogUtils2.log(TAG,
						"============联系人页面数据库获取的联系人数量是："
								+ "==============>" + contactList.size());
				Message msg = Message.obtain();
				msg.what = REFRESH_DATA;
				msg.obj = invitesCount;
				if (!handler.hasMessages(REFRESH_DATA)) {
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
}
