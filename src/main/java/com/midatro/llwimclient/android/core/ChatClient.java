/*
 * Singleton that keeps the client in step with the server by polling: connect starts a daemon
 * thread that posts syncMessages to the main thread every 3000 ms, and disconnect stops it by
 * clearing the thread field. Each sync asks for data since a per-user timestamp kept in
 * SharedPreferences, stores new messages, friend notices and changed groups through the DAOs, then
 * sends local broadcasts. Poll results drive the connected flag, and only changes of that flag
 * reach registered ConnectStateListeners. Being forced offline is the exception: the listeners are
 * told directly and then all of them are dropped. init must supply a Context before anything is
 * synced, sent or broadcast.
 */
package com.midatro.llwimclient.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.callback.listener.ConnectStateListener;
import com.midatro.llwimclient.android.callback.listener.LogoutListener;
import com.midatro.llwimclient.android.dao.GroupDao;
import com.midatro.llwimclient.android.db.ConversationDao;
import com.midatro.llwimclient.android.db.InviteDao;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;
import com.midatro.llwimclient.android.entity.InviteMessage;
import com.midatro.llwimclient.android.entity.InviteMessage.InviteMesageStatus;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.manager.ConnectManager;
import com.midatro.llwimclient.android.manager.LogoutManager;
import com.midatro.llwimclient.android.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天客户端: 登录后每隔几秒向服务器取新消息、好友通知和我的群组, 存入本地数据库并广播;
 * 取得到时为已连接, 取不到时为断开, 连接状态通知给 ConnectStateListener。
 */
public class ChatClient {
	/** 收到或发出了消息 */
	public static final String ACTION_NEW_MESSAGE = "action_new_message";
	/** 好友或好友通知有变化 */
	public static final String ACTION_CONTACT_CHANGED = "action_contact_changed";
	/** 群组有变化 */
	public static final String ACTION_GROUP_CHANGED = "action_group_changed";
	/**
	 * Poll period in milliseconds; a poll that comes due while a request is still pending returns
	 * early because of the syncing flag.
	 */
	private static final long SYNC_INTERVAL = 3000;

	private static final ChatClient instance = new ChatClient();
	/**
	 * Static, so it holds the most recent ConnectManager across activities; createConnectManager
	 * replaces it on each call.
	 */
	private static ConnectManager networkMonitor;

	private Context context;
	private volatile boolean connected = false;
	private volatile Thread syncThread;
	/**
	 * Set while a sync request is in flight so later polls return early; connect, disconnect and
	 * every request outcome clear it.
	 */
	private boolean syncing = false;
	private final List<ConnectStateListener> stateListeners = new CopyOnWriteArrayList<ConnectStateListener>();
	private final Runnable syncTask = new Runnable() {
		@Override
		public void run() {
			syncMessages();
		}
	};

	public static ChatClient getInstance() {
		return instance;
	}

	/** 记下应用的 Context(数据库和请求用) */
	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	public boolean isConnected() {
		return connected;
	}

	public static LogoutManager createLogoutManager(Activity activity) {
		return new LogoutManager(activity, activity instanceof LogoutListener ? (LogoutListener) activity : null);
	}

	public static ConnectManager createConnectManager(Activity activity, ConnectStateListener listener) {
		networkMonitor = new ConnectManager(activity, listener);
		return networkMonitor;
	}

	/** 最近创建的网络监听 */
	public static ConnectManager getNetworkMonitor() {
		if (networkMonitor == null) {
			// Created lazily with the app context and no listener when no activity has created
			// one.
			networkMonitor = new ConnectManager(getInstance().context, null);
		}
		return networkMonitor;
	}

	public void addConnectStateListener(ConnectStateListener listener) {
		if (listener != null && !stateListeners.contains(listener)) {
			stateListeners.add(listener);
		}
	}

	public void removeConnectStateListener(ConnectStateListener listener) {
		stateListeners.remove(listener);
	}

	/** 登录成功后开始收消息 */
	public synchronized void connect() {
		// Cleared so a flag left set from an earlier session does not block polling.
		syncing = false;
		// Marks the client connected first; listeners hear onConnected only if it was previously
		// disconnected.
		setConnected(true, 0);
		// A second connect while the thread runs does not start another one.
		if (syncThread == null) {
			syncThread = new Thread("chat-sync") {
				@Override
				public void run() {
					// The loop runs only while this thread is still the field's value. disconnect
					// sets the field to null, ending the loop at the next check, and a later
					// connect can start a fresh thread even if the old one is still sleeping.
					while (syncThread == this) {
						// The request is posted to the main thread, so syncMessages, the syncing
						// flag and listener calls all run there.
						new Handler(Looper.getMainLooper()).post(syncTask);
						try {
							Thread.sleep(SYNC_INTERVAL);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			};
			// As a daemon thread it does not keep the process's JVM alive on its own.
			syncThread.setDaemon(true);
			syncThread.start();
		}
	}

	/** 退出登录(或被挤下线)后不再收消息, 也不再通知连接状态 */
	public synchronized void disconnect() {
		syncThread = null;
		syncing = false;
		connected = false;
		// Clearing listeners means screens must register again after the next login.
		stateListeners.clear();
	}

	/** 网络断了 */
	public void onNetworkLost() {
		setConnected(false, ConnectStateListener.ERROR_NETWORK);
	}

	private void setConnected(boolean now, int error) {
		// Only real state changes notify: repeated network failures call onDisconnected once until
		// a success reconnects.
		if (now == connected) {
			return;
		}
		connected = now;
		for (ConnectStateListener l : stateListeners) {
			if (now) {
				l.onConnected();
			} else {
				l.onDisconnected(error);
			}
		}
	}

	/** 删除会话(及其消息) */
	public void deleteConversation(String chatId, boolean deleteMessages) {
		// With deleteMessages false nothing changes.
		if (deleteMessages) {
			ConversationDao.getInstance().deleteConversation(chatId);
		}
	}

	/** 会话的消息标为已读 */
	public void resetUnreadCount(String chatId) {
		ConversationDao.getInstance().clearUnreadCount(chatId);
	}

	/** 向服务器取新消息; 在主线程调用 */
	public void syncMessages() {
		// Skips when there is no context, no logged-in user, or an earlier request still pending.
		if (context == null || AppConfig.currentUserId == null || syncing) {
			return;
		}
		syncing = true;
		// The user is captured so a reply arriving after an account switch is not saved under the
		// new user.
		final String user = AppConfig.currentUserId;
		ApiClient.syncMessages(context, getSince(), new BaseRequestCallBack(context, false, false) {
			@Override
			protected void responseDataMap(Map<String, Object> map) {
				if (user.equals(AppConfig.currentUserId)) {
					saveSync(map);
				}
			}

			@Override
			protected void responseTrue() {
				syncing = false;
				if (syncThread != null) { // 退出登录后到达的回复不再算作连上
					setConnected(true, 0);
				}
			}

			@Override
			protected void responseFalse(String msg) {
				syncing = false;
				// Parsed as a double first so a numeric code rendered as 206.0 still becomes 206.
				int code = (int) Double.parseDouble(StringUtils.toStringValue(getResultByKey("resultCode")));
				if (code == ConnectStateListener.ERROR_LOGIN_ANOTHER_DEVICE
						|| code == ConnectStateListener.ERROR_ACCOUNT_REMOVED) {
					// 被挤下线或账号被删, 不再收消息
					List<ConnectStateListener> listeners = new ArrayList<ConnectStateListener>(stateListeners);
					disconnect();
					for (ConnectStateListener l : listeners) {
						l.onDisconnected(code);
					}
				} else {
					// Any other server refusal counts as a disconnect carrying the server's code.
					setConnected(false, code);
				}
			}

			@Override
			protected void responseError() {
				syncing = false;
				setConnected(false, ConnectStateListener.ERROR_NETWORK);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void saveSync(Map<String, Object> map) {
		List<Map<String, Object>> messages = (List<Map<String, Object>>) map.get("messages");
		if (messages != null && messages.size() > 0) {
			for (Map<String, Object> m : messages) {
				EMMessage msg = toMessage(m);
				// Every synced message is stored as unread.
				msg.setUnread(true);
				// Group messages are filed under the group id (the to field) and single chats
				// under the sender, giving one conversation per friend or group.
				String chatId = msg.isGroup() ? msg.getTo() : msg.getFrom();
				ConversationDao.getInstance().saveMessage(chatId, msg);
			}
			broadcast(ACTION_NEW_MESSAGE);
		}
		List<Map<String, Object>> invites = (List<Map<String, Object>>) map.get("invites");
		if (invites != null && invites.size() > 0) {
			boolean agreed = false;
			for (Map<String, Object> m : invites) {
				Map<String, String> s = StringUtils.toStringMap(m);
				InviteMessage invite = new InviteMessage();
				invite.setFrom(s.get("from"));
				invite.setName(s.get("name"));
				invite.setHead(s.get("head"));
				invite.setReason(s.get("reason"));
				invite.setTime(Long.parseLong(s.get("time")));
				// Type agreed maps to BEAGREED and refused to BEREFUSED; anything else, including
				// a missing type, is stored as a new invitation.
				if ("agreed".equals(s.get("type"))) {
					invite.setStatus(InviteMesageStatus.BEAGREED);
					agreed = true;
				} else if ("refused".equals(s.get("type"))) {
					invite.setStatus(InviteMesageStatus.BEREFUSED);
				} else {
					invite.setStatus(InviteMesageStatus.BEINVITEED);
				}
				InviteDao.getInstance().saveMessage(invite);
			}
			if (agreed) {
				// 对方同意后成为好友, 重新取好友列表
				GroupManager.getInstance(context, null).loadContactsFromServer();
			}
			// One broadcast per batch, not one per notice.
			broadcast(ACTION_CONTACT_CHANGED);
		}
		Object groups = map.get("groups");
		if (groups != null) {
			Gson gson = new Gson();
			List<ChatGroupEntity> list = new ArrayList<ChatGroupEntity>();
			for (Object g : (List<Object>) groups) {
				list.add(gson.fromJson(gson.toJson(g), ChatGroupEntity.class));
			}
			// The new list is compared with the stored one by JSON text, so groups are replaced
			// and broadcast only when something differs, including their order.
			if (!gson.toJson(list).equals(gson.toJson(GroupDao.getInstance().getGroups()))) {
				GroupDao.getInstance().replaceGroups(list);
				broadcast(ACTION_GROUP_CHANGED);
			}
		}
		Object since = map.get("since");
		if (since != null) {
			// Stores the next starting point under the user's id, parsed through a double for the
			// same reason as resultCode.
			prefs().edit().putLong(AppConfig.currentUserId, (long) Double.parseDouble(String.valueOf(since))).commit();
		}
	}

	private long getSince() {
		// A missing key gives 0, so a user's first sync asks for everything.
		return prefs().getLong(String.valueOf(AppConfig.currentUserId), 0);
	}

	private SharedPreferences prefs() {
		// One preferences file holds every user's timestamp, each under its own id.
		return context.getSharedPreferences("llwim_sync", Context.MODE_PRIVATE);
	}

	/**
	 * 发送消息(chatType 0 单聊, 1 群聊; msgType 1 文字, 2 图片, 3 语音, 4 视频), 带文件或转发已上传文件的 url;
	 * 发送成功后存入本地并广播 ACTION_NEW_MESSAGE
	 */
	public void sendMessage(final String chatId, int chatType, int msgType, String content, final File file,
			String url) {
		ApiClient.sendMessage(context, chatId, chatType, msgType, content, file, url,
				new BaseRequestCallBack(context, false, false) {
					@Override
					protected void responseDataMap(Map<String, Object> map) {
						// The server returns the stored message; for a sent file the local path is
						// recorded so the sender's copy points at the local file.
						EMMessage msg = toMessage(map);
						if (file != null) {
							msg.setLocalUrl(file.getAbsolutePath());
						}
						ConversationDao.getInstance().saveMessage(chatId, msg);
						broadcast(ACTION_NEW_MESSAGE);
					}
				});
	}

	/** 服务器的消息对象: msgId, from, to, chatType, msgType, content, url, time */
	static EMMessage toMessage(Map<String, Object> map) {
		// All values are turned into strings first. chatType "1" means group and anything else
		// single chat; msgType and time must be plain integers, or parseInt and parseLong throw.
		Map<String, String> m = StringUtils.toStringMap(map);
		EMMessage msg = new EMMessage();
		msg.setMsgId(m.get("msgId"));
		msg.setFrom(m.get("from"));
		msg.setTo(m.get("to"));
		msg.setGroup("1".equals(m.get("chatType")));
		msg.setType(Integer.parseInt(m.get("msgType")));
		msg.setContent(m.get("content"));
		msg.setRemoteUrl(m.get("url"));
		msg.setMsgTime(Long.parseLong(m.get("time")));
		return msg;
	}

	/** 发本地广播 */
	public void broadcast(String action) {
		// Local broadcasts stay inside the app; receivers must register with LocalBroadcastManager
		// to get them.
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
	}
}
