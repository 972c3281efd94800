/*
 * Wraps friend, group and conversation operations. Each request goes through ApiClient with a
 * BaseRequestCallBack; on success the response's data is converted with Gson and written to the
 * local DAOs before the caller's listener is told. Instances are cheap and unshared, and each
 * factory fills at most one of the three listener fields, so an instance reports only to that kind
 * of listener, and every callback checks for null first. Group actions share GroupCallBack, which
 * stores or deletes the returned group and broadcasts ACTION_GROUP_CHANGED.
 */
package com.midatro.llwimclient.android.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.midatro.llwimclient.android.core.ChatClient;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.dao.GroupDao;
import com.midatro.llwimclient.android.db.ConversationDao;
import com.midatro.llwimclient.android.db.InviteDao;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.entity.InviteMessage;
import com.midatro.llwimclient.android.entity.InviteMessage.InviteMesageStatus;
import com.midatro.llwimclient.android.entity.chat.BaseChatEntity;
import com.midatro.llwimclient.android.entity.collection.CollectionMsgEntity;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.im.callback.ContactsCallback;
import com.midatro.llwimclient.android.im.listener.GroupListener;
import com.midatro.llwimclient.android.listener.login.LoginListener;
import com.midatro.llwimclient.android.manager.LoginManager;
import com.midatro.llwimclient.android.net.download.ChatFileDownLoadListener;
import com.midatro.llwimclient.android.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友、群组和会话的操作: 向聊天服务器请求, 成功后更新本地数据库, 结果通知给取实例时给的
 * ContactsCallback / GroupListener / ChatFileDownLoadListener(都在主线程, 可以为 null)
 */
public class GroupManager {
	private final Context context;
	private final ContactsCallback contactsCallback;
	private final GroupListener groupListener;
	private final ChatFileDownLoadListener downLoadListener;
	private final Gson gson = new Gson();

	private GroupManager(Context context, ContactsCallback contactsCallback, GroupListener groupListener,
			ChatFileDownLoadListener downLoadListener) {
		// When no context is given, ChatClient's application context is used, so ChatClient.init
		// must have run or this is null.
		this.context = context != null ? context : ChatClient.getInstance().getContext();
		this.contactsCallback = contactsCallback;
		this.groupListener = groupListener;
		this.downLoadListener = downLoadListener;
	}

	/**
	 * Each call returns a new instance with no listeners, so the results of its requests are only
	 * written to the database.
	 */
	public static GroupManager getInstance() {
		return new GroupManager(null, null, null, null);
	}

	public static GroupManager getInstance(GroupListener listener) {
		return new GroupManager(null, null, listener, null);
	}

	public static GroupManager getInstance(Context context, ContactsCallback callback) {
		return new GroupManager(context, callback, null, null);
	}

	public static GroupManager withDownLoadListener(ChatFileDownLoadListener listener) {
		return new GroupManager(null, null, null, listener);
	}

	/** 登录用的 LoginManager, 结果通知给 context(它是 LoginListener 时) */
	public static LoginManager getLoginManager(Context context) {
		// The listener is the context itself only when it implements LoginListener; otherwise it
		// is null.
		return new LoginManager(context, context instanceof LoginListener ? (LoginListener) context : null);
	}

	// ---------------- 会话 ----------------

	public List<EMConversation> getConversationList() {
		return ConversationHelper.getInstance().getConversationList();
	}

	/** 会话及其消息, 没有消息时为 null */
	public EMConversation getConversation(String chatId) {
		return ConversationDao.getInstance().getConversation(chatId);
	}

	/** 清除聊天记录 */
	public void deleteChat(String chatId) {
		ConversationDao.getInstance().deleteConversation(chatId);
		// Broadcasting ACTION_NEW_MESSAGE lets conversation lists reload after the delete.
		ChatClient.getInstance().broadcast(ChatClient.ACTION_NEW_MESSAGE);
	}

	/** 下载消息(或收藏)的文件到本地, 结果通知给 ChatFileDownLoadListener */
	public void downloadFile(final BaseChatEntity entity, final CollectionMsgEntity collection) {
		final String url;
		final String localPath;
		if (entity != null) {
			url = entity.getRemoteUrl();
			String name = StringUtils.getFileName(url);
			// Message type 3 is stored under the chat's audio path and 4 under its video path; any
			// other type goes under the image path, with the file named by StringUtils.getFileName
			// of the URL.
			localPath = entity.getMessageType() == 3 ? AppConfig.getInstance().getAudioPath(entity.getChatId(), name)
					: entity.getMessageType() == 4 ? AppConfig.getInstance().getVideoPath(entity.getChatId(), name)
							: AppConfig.getInstance().getImagePath(entity.getChatId(), name);
		} else {
			// Collections keep the type as a string and carry their own local path instead of one
			// from AppConfig; for example, msgType "3" takes getAudio and getAudioLocalUrl.
			url = "3".equals(collection.getMsgType()) ? collection.getAudio()
					: "4".equals(collection.getMsgType()) ? collection.getVideo() : collection.getImg();
			localPath = "3".equals(collection.getMsgType()) ? collection.getAudioLocalUrl()
					: "4".equals(collection.getMsgType()) ? collection.getVideoLocalUrl() : collection.getImgLocalUrl();
		}
		// A missing URL or path is reported as error code -1 and no request is made.
		if (StringUtils.isEmpty(url) || StringUtils.isEmpty(localPath)) {
			if (downLoadListener != null) {
				downLoadListener.downLoadError(-1, "没有文件", entity, collection);
			}
			return;
		}
		ApiClient.download(context, url, localPath, new RequestCallBack<File>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// A total of zero or less (length unknown) is skipped to avoid dividing by zero.
				// The percentage is computed in long: 512 of 2048 bytes gives 512*100/2048 = 25.
				if (downLoadListener != null && total > 0) {
					downLoadListener.downLoadProgress((int) (current * 100 / total), "download", entity, collection);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				if (entity != null) {
					// For a chat message the path is saved both on the entity and by message id in
					// the database; a collection only gets its downloaded flag set.
					entity.setLocalUrl(localPath);
					ConversationDao.getInstance().updateLocalUrl(entity.getMsgId(), localPath);
				} else {
					collection.setDownLoaded(true);
				}
				if (downLoadListener != null) {
					downLoadListener.downLoadSuccess(entity, collection);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (downLoadListener != null) {
					downLoadListener.downLoadError(-1, msg, entity, collection);
				}
			}
		});
	}

	// ---------------- 好友 ----------------

	public List<ContactsBean> getContactsFromDB() {
		return ContactsManager.getInstance().getContacts();
	}

	/** 从服务器取好友列表, 存入本地数据库 */
	public void loadContactsFromServer() {
		ApiClient.getContacts(context, new BaseRequestCallBack(context, false, false) {
			@Override
			protected void responseTrue() {
				// The data value is round-tripped through JSON so Gson can turn it into typed
				// ContactsBean objects.
				List<ContactsBean> list = gson.fromJson(gson.toJson(getResultByKey("data")),
						new TypeToken<List<ContactsBean>>() {
						}.getType());
				// Null data is treated as an empty list, so replaceContacts then clears the local
				// contacts.
				if (list == null) {
					list = new ArrayList<ContactsBean>();
				}
				List<String> ids = new ArrayList<String>();
				for (ContactsBean bean : list) {
					ids.add(bean.getUserId());
				}
				// onGetContactsIdSuccess fires before the database is replaced and
				// onLoadContactsInfoSuccess after it, so a listener reading the database in the
				// second callback sees the new contacts.
				if (contactsCallback != null) {
					contactsCallback.onGetContactsIdSuccess(ids);
				}
				ContactsManager.getInstance().replaceContacts(list);
				if (contactsCallback != null) {
					contactsCallback.onLoadContactsInfoSuccess(list);
				}
			}

			@Override
			protected void responseFalse(String msg) {
				if (contactsCallback != null) {
					contactsCallback.onGetContactsIdFailed(msg);
				}
			}

			@Override
			protected void responseError() {
				if (contactsCallback != null) {
					contactsCallback.onGetContactsIdFailed("网络异常");
				}
			}
		});
	}

	/** 申请加好友 */
	public void addContact(Activity activity, final String userId, final String reason) {
		ApiClient.addContact(context, userId, reason, new BaseRequestCallBack(context, false, false) {
			@Override
			protected void responseTrue() {
				// On success a local FRIENDREQUEST record for the target user, with the id used as
				// name, is saved so the request shows in the invite list.
				InviteMessage invite = new InviteMessage();
				invite.setFrom(userId);
				invite.setName(userId);
				invite.setReason(reason);
				invite.setTime(System.currentTimeMillis());
				invite.setStatus(InviteMesageStatus.FRIENDREQUEST);
				InviteDao.getInstance().saveMessage(invite);
				if (contactsCallback != null) {
					contactsCallback.onAddContactSuccess();
				}
			}

			@Override
			protected void responseFalse(String msg) {
				if (contactsCallback != null) {
					contactsCallback.onAddContactFailed(msg);
				}
			}

			@Override
			protected void responseError() {
				if (contactsCallback != null) {
					contactsCallback.onAddContactFailed("网络异常");
				}
			}
		});
	}

	/** 删除好友(本地记录由调用者删除) */
	public void deleteContact(String userId) {
		ApiClient.deleteContact(context, userId, new BaseRequestCallBack(context, true, false) {
			@Override
			protected void responseTrue() {
				if (contactsCallback != null) {
					contactsCallback.onDelContactSuccess();
				}
			}

			@Override
			protected void responseFalse(String msg) {
				if (contactsCallback != null) {
					contactsCallback.onDelContactFailed(msg);
				}
			}

			@Override
			protected void responseError() {
				if (contactsCallback != null) {
					contactsCallback.onDelContactFailed("网络异常");
				}
			}
		});
	}

	/** 同意(agree)或拒绝好友申请; 同意后重新取好友列表 */
	public void answerInvitation(final String fromId, final boolean agree) {
		ApiClient.answerInvitation(context, fromId, agree, new BaseRequestCallBack(context, true, false) {
			@Override
			protected void responseTrue() {
				// The reload runs through this same instance, so its contactsCallback later also
				// receives the contact-list callbacks, after onAcceptInvitationSuccess has already
				// fired.
				if (agree) {
					loadContactsFromServer();
				}
				if (contactsCallback != null) {
					if (agree) {
						contactsCallback.onAcceptInvitationSuccess();
					} else {
						contactsCallback.onDeclineInvitationSuccess();
					}
				}
			}

			@Override
			protected void responseFalse(String msg) {
				failed(msg);
			}

			@Override
			protected void responseError() {
				failed("网络异常");
			}

			// Both non-success paths go to the accept or the decline failure callback, chosen by
			// the agree flag.
			private void failed(String msg) {
				if (contactsCallback != null) {
					if (agree) {
						contactsCallback.onAcceptInvitationFailed(msg);
					} else {
						contactsCallback.onDeclineInvitationFailed(msg);
					}
				}
			}
		});
	}

	// ---------------- 群组 ----------------

	/** 本地保存的我的群组 */
	public List<ChatGroupEntity> getGroupList() {
		return GroupDao.getInstance().getGroups();
	}

	/** 本地保存的群信息, 没有时为 null */
	public ChatGroupEntity getGroupEntity(String groupId) {
		return GroupDao.getInstance().getGroup(groupId);
	}

	public String getGroupName(Activity activity, String groupId) {
		ChatGroupEntity group = getGroupEntity(groupId);
		return group == null ? null : group.getGroupName();
	}

	public String getGroupDesc(Activity activity, String groupId) {
		ChatGroupEntity group = getGroupEntity(groupId);
		return group == null ? null : group.getDescription();
	}

	public List<String> getGroupMembers(Context context, String groupId) {
		ChatGroupEntity group = getGroupEntity(groupId);
		// An unknown group gives a new empty list rather than null.
		return group == null ? new ArrayList<String>() : group.getMemberList();
	}

	public boolean isGroupOwner(Context context, String groupId, String userId) {
		ChatGroupEntity group = getGroupEntity(groupId);
		// Returns false for an unknown group or a group with no owner.
		return group != null && group.getOwner() != null && group.getOwner().equals(userId);
	}

	/** 从服务器取我的群组, 存入本地数据库 */
	public void refreshGroups(Context context) {
		ApiClient.getGroups(context, new BaseRequestCallBack(context, false, false) {
			@Override
			protected void responseTrue() {
				// A null list is replaced by an empty one below, so replaceGroups then clears the
				// local groups.
				List<ChatGroupEntity> list = gson.fromJson(gson.toJson(getResultByKey("data")),
						new TypeToken<List<ChatGroupEntity>>() {
						}.getType());
				// As with contacts, the first callback fires before the database is replaced and
				// the second after it.
				if (groupListener != null) {
					groupListener.onGetGroupsIdSuccess();
				}
				GroupDao.getInstance().replaceGroups(list == null ? new ArrayList<ChatGroupEntity>() : list);
				if (groupListener != null) {
					groupListener.onLoadGroupsInfoSuccess();
				}
			}

			@Override
			protected void responseFalse(String msg) {
				if (groupListener != null) {
					groupListener.onGetGroupsIdFailed(msg);
				}
			}

			@Override
			protected void responseError() {
				if (groupListener != null) {
					groupListener.onGetGroupsIdFailed("网络异常");
				}
			}
		});
	}

	/** 创建群, members 为成员ID(可以含自己), 成功后通知 onCreateGroupSuccess */
	public void createGroup(Context context, String groupName, String desc, String[] members, boolean allowInvites) {
		// Members are sent as comma-separated ids; {"a","b"} becomes "a,b".
		ApiClient.createGroup(context, groupName, desc, TextUtils.join(",", members),
				new GroupCallBack(context, "create") {
					@Override
					void done(ChatGroupEntity group) {
						// The created group's id and name are wrapped in an EMGroup for the
						// listener.
						groupListener.onCreateGroupSuccess(new EMGroup(group.getGroupId(), group.getGroupName()));
					}

					@Override
					void failed(String msg) {
						groupListener.onCreateGroupFailed(msg);
					}
				});
	}

	/** 添加群成员 */
	public void addMembers(Activity activity, String groupId, String[] members) {
		ApiClient.groupAction(context, groupId, "add", TextUtils.join(",", members),
				new GroupCallBack(context, "add") {
					@Override
					void done(ChatGroupEntity group) {
						groupListener.onAddUserToGroupSuccess();
					}

					@Override
					void failed(String msg) {
						groupListener.onAddUserToGroupFailed(msg);
					}
				});
	}

	/** 移除一个群成员 */
	public void removeGroupUser(Activity activity, String groupId, String userId) {
		ApiClient.groupAction(context, groupId, "remove", userId, new GroupCallBack(context, "remove") {
			@Override
			void done(ChatGroupEntity group) {
				groupListener.onDelGroupUserSuccess();
			}

			@Override
			void failed(String msg) {
				groupListener.onDelGroupUserFailed(msg);
			}
		});
	}

	/** 修改群名称 */
	public void renameGroup(Activity activity, String groupId, String groupName) {
		ApiClient.groupAction(context, groupId, "rename", groupName, new GroupCallBack(context, "rename") {
			@Override
			void done(ChatGroupEntity group) {
				groupListener.onRenameGroupSuccess();
			}

			@Override
			void failed(String msg) {
				groupListener.onRenameGroupFailed(msg);
			}
		});
	}

	/** 退出群 */
	public void exitGroup(Activity activity, String groupId) {
		leaveGroup(groupId, "exit");
	}

	/** 解散群(群主) */
	public void dissolveGroup(Activity activity, String groupId) {
		leaveGroup(groupId, "dissolve");
	}

	private void leaveGroup(String groupId, String action) {
		// Exit and dissolve send an empty value and both report through the onExitGroup callbacks;
		// GroupCallBack removes the group locally for these two actions.
		ApiClient.groupAction(context, groupId, action, "", new GroupCallBack(context, action) {
			@Override
			void done(ChatGroupEntity group) {
				groupListener.onExitGroupSuccess();
			}

			@Override
			void failed(String msg) {
				groupListener.onExitGroupFailed(msg);
			}
		});
	}

	/** 申请加入群 */
	public void applyJoinGroup(Activity activity, String groupId, String reason) {
		// The reason travels as the action's value; GroupCallBack leaves local data untouched for
		// apply.
		ApiClient.groupAction(context, groupId, "apply", reason, new GroupCallBack(context, "apply") {
			@Override
			void done(ChatGroupEntity group) {
				groupListener.onApplyJoinGroupSuccess();
			}

			@Override
			void failed(String msg) {
				groupListener.onApplyJoinGroupFailed(msg);
			}
		});
	}

	/**
	 * 群操作的回执: 成功时服务器返回群的最新信息, 存入本地(退出或解散后从本地删除群及其消息)再交给 done;
	 * 没有 GroupListener 时不通知
	 */
	abstract class GroupCallBack extends BaseRequestCallBack {
		/**
		 * Decides how responseTrue updates local data: exit and dissolve delete the group, apply
		 * changes nothing, and every other action saves the returned group.
		 */
		private final String action;

		GroupCallBack(Context context, String action) {
			super(context, false, false);
			this.action = action;
		}

		abstract void done(ChatGroupEntity group);

		abstract void failed(String msg);

		@Override
		protected void responseTrue() {
			// When the response has no data, group is null; nothing is stored and done receives
			// null.
			ChatGroupEntity group = gson.fromJson(gson.toJson(getResultByKey("data")), ChatGroupEntity.class);
			if (group != null && ("exit".equals(action) || "dissolve".equals(action))) {
				GroupDao.getInstance().deleteGroup(group.getGroupId());
				// The left group's conversation is deleted too, so its messages go with it.
				ConversationDao.getInstance().deleteConversation(group.getGroupId());
				ChatClient.getInstance().broadcast(ChatClient.ACTION_GROUP_CHANGED);
			} else if (group != null && !"apply".equals(action)) {
				GroupDao.getInstance().saveGroup(group);
				ChatClient.getInstance().broadcast(ChatClient.ACTION_GROUP_CHANGED);
			}
			// done and failed run only when a listener exists, so the subclasses above call
			// groupListener without checking it.
			if (groupListener != null) {
				done(group);
			}
		}

		@Override
		protected void responseFalse(String msg) {
			if (groupListener != null) {
				failed(msg);
			}
		}

		@Override
		protected void responseError() {
			if (groupListener != null) {
				failed("网络异常");
			}
		}
	}
}
