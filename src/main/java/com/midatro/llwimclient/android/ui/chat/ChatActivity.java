/*
 * Shows one conversation's messages and sends new ones. Messages reach the list only through
 * loadMessages, which onResume and the new-message broadcast both call; sending never touches the
 * list itself. The input view reports text, voice, photos, files and video, each turned into a
 * send with a numeric type (1 text, 2 image, 3 voice, 4 video). Taps open images, voice or video,
 * downloading media first when no local copy exists, and long presses offer relay or collection.
 */
package com.midatro.llwimclient.android.ui.chat;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.core.ChatClient;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.db.ConversationDao;
import com.midatro.llwimclient.android.entity.ChatBrowseImageEntity;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;
import com.midatro.llwimclient.android.entity.MediaVideoEntity;
import com.midatro.llwimclient.android.entity.SendFileEntity;
import com.midatro.llwimclient.android.entity.chat.BaseChatEntity;
import com.midatro.llwimclient.android.entity.chat.ChatTextEntity;
import com.midatro.llwimclient.android.entity.collection.CollectionMsgEntity;
import com.midatro.llwimclient.android.feature.collection.helper.CollectionHelper;
import com.midatro.llwimclient.android.listener.chat.input.ChatInputListener;
import com.midatro.llwimclient.android.media.video.ChatVideoPlayActivity;
import com.midatro.llwimclient.android.net.download.ChatFileDownLoadListener;
import com.midatro.llwimclient.android.pullview.ChatPullDownListView;
import com.midatro.llwimclient.android.pullview.RefreshListener;
import com.midatro.llwimclient.android.ui.ChatRelayContactsActivity;
import com.midatro.llwimclient.android.ui.chat.showpic.ChatShowImageActivity;
import com.midatro.llwimclient.android.ui.group.GroupSettingActivity;
import com.midatro.llwimclient.android.util.AudioPlayerManager;
import com.midatro.llwimclient.android.util.ChatEntityFactory;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.view.ChatInputView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面: 一个会话(chatId, chatType 0 单聊 1 群聊)的消息, 可以发文字和表情、图片、语音、视频;
 * 从转发进入时(isRelayMsg)先把 relayMessageKey 中的消息发给该会话。
 * 点图片看大图, 点语音播放, 点视频播放, 长按可转发或收藏。
 */
public class ChatActivity extends BaseActivity implements ChatInputListener, RefreshListener {
	static final String TAG = ChatActivity.class.getSimpleName();

	/**
	 * Both come from the launching intent; chatType 1 means a group chat, any other value is
	 * handled as a one-to-one chat.
	 */
	private String chatId;
	private int chatType;
	private ChatPullDownListView listView;
	private ChatInputView inputView;
	/**
	 * Rebuilt from scratch by loadMessages; MessageAdapter reads it directly, so it must only
	 * change on the main thread followed by notifyDataSetChanged.
	 */
	private final List<BaseChatEntity> messages = new ArrayList<BaseChatEntity>();
	private MessageAdapter adapter;

	/**
	 * Live only between onResume and onPause, so broadcasts while the screen is in the background
	 * are dropped; onResume reloads anyway.
	 */
	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadMessages();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat_activity);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			chatId = bundle.getString("chatId");
			chatType = bundle.getInt("chatType");
		}
		listView = (ChatPullDownListView) findViewById(R.id.lv_chat_messages);
		inputView = (ChatInputView) findViewById(R.id.chat_input_view);
		inputView.setChatInputViewListener(this);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		// Only pull-down is used; load more is disabled and onLoadMore does nothing.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				// Rows whose item is not a message entity, including null, are ignored.
				if (item instanceof BaseChatEntity) {
					openMessage((BaseChatEntity) item);
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				if (item instanceof BaseChatEntity) {
					showMessageMenu((BaseChatEntity) item);
					// Returning true consumes the long press so no click follows; non-message rows
					// return false.
					return true;
				}
				return false;
			}
		});
		// title is inherited and checked for null, so layouts without a title bar still work.
		if (title != null) {
			title.setTitleText(getChatName());
			title.setRightIconVisibility(View.VISIBLE);
		}
		// The relayed message is sent only on first creation; a recreated activity carries
		// savedInstanceState, so a rotation does not send it twice.
		if (savedInstanceState == null && bundle != null && bundle.getBoolean("isRelayMsg")) {
			relay((BaseChatEntity) bundle.getSerializable("relayMessageKey"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
				new IntentFilter(ChatClient.ACTION_NEW_MESSAGE));
		// Each return to the screen reloads stored messages, which also clears the unread count,
		// and then asks the client to sync.
		loadMessages();
		ChatClient.getInstance().syncMessages();
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
		super.onPause();
	}

	private String getChatName() {
		// Groups fall back to the raw chatId when the group is not known locally.
		if (chatType == 1) {
			ChatGroupEntity group = GroupManager.getInstance().getGroupEntity(chatId);
			return group == null ? chatId : group.getGroupName();
		}
		return StringUtils.getDisplayName(ContactsManager.getInstance().getContact(chatId));
	}

	/** 读出会话的消息并标为已读 */
	final void loadMessages() {
		// Clearing first means a missing conversation leaves an empty list rather than stale
		// messages.
		messages.clear();
		EMConversation conversation = ConversationDao.getInstance().getConversation(chatId);
		if (conversation != null) {
			for (EMMessage msg : conversation.getAllMessages()) {
				messages.add(ChatEntityFactory.create(msg));
			}
		}
		// Opening or refreshing the screen counts as reading, so the conversation's unread count
		// is reset every time.
		ChatClient.getInstance().resetUnreadCount(chatId);
		adapter.notifyDataSetChanged();
		// Selecting position getCount scrolls to the bottom so the newest message is visible; with
		// 12 messages this asks for row 12.
		listView.setSelection(adapter.getCount());
	}

	/** 转发一条消息: 文字重新发送, 文件用已上传的地址 */
	private void relay(BaseChatEntity entity) {
		if (entity == null) {
			return;
		}
		// Only text keeps its content; for other types the file is not resent and the already
		// uploaded remote URL is passed instead.
		String content = entity instanceof ChatTextEntity ? ((ChatTextEntity) entity).getContent() : null;
		ChatClient.getInstance().sendMessage(chatId, chatType, entity.getMessageType(), content, null,
				entity.getRemoteUrl());
	}

	@Override
	protected void settingsClick() {
		Bundle bundle = new Bundle();
		bundle.putString("chatId", chatId);
		switchActivity(chatType == 1 ? GroupSettingActivity.class : ChatSettingsActivity.class, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers are ignored so the input view only sees real results.
		if (resultCode != RESULT_CANCELED) {
			inputView.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// ---------------- 发送 ----------------

	private void send(int msgType, String content, String filePath) {
		// A null path means a text-only send; a path to a missing file is refused with a toast and
		// nothing is sent.
		File file = filePath == null ? null : new File(filePath);
		if (file != null && !file.exists()) {
			ToastUtils.showShort(this, "文件不存在");
			return;
		}
		ChatClient.getInstance().sendMessage(chatId, chatType, msgType, content, file, null);
	}

	@Override
	public void onSendText(String text) {
		if (!StringUtils.isEmpty(text)) {
			send(1, text, null);
		}
	}

	@Override
	public void onEmojiPanelOpened() {
	}

	@Override
	public void onVoiceRecorded(String filePath, int seconds) {
		send(3, null, filePath);
	}

	@Override
	public void onCameraImageCaptured(String filePath) {
		send(2, null, filePath);
	}

	@Override
	public void onFilesSelected(List<SendFileEntity> files) {
		for (SendFileEntity file : files) {
			// File type 1 is sent as a video (4) and every other type as an image (2).
			send(file.getType() == 1 ? 4 : 2, null, file.getFilePath());
		}
	}

	@Override
	public void onVideoRecorded(MediaVideoEntity video) {
		send(4, null, video.getFileAbsPath());
	}

	// ---------------- 下拉 ----------------

	@Override
	public void onRefresh() {
		// The refresh indicator is stopped right away, without waiting for the sync; the list only
		// changes when loadMessages runs again, for example on the new-message broadcast.
		ChatClient.getInstance().syncMessages();
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
	}

	// ---------------- 查看 ----------------

	final void openMessage(final BaseChatEntity entity) {
		// Image messages open the viewer with the entity as JSON and flag 11; the local file is
		// preferred when it exists, but the remote URL is always passed too.
		if (entity.getMessageType() == 2) {
			ChatBrowseImageEntity image = new ChatBrowseImageEntity();
			image.setChatId(chatId);
			image.setMessageId(entity.getMsgId());
			image.setRemoteUrl(entity.getRemoteUrl());
			image.setImageUrl(isLocal(entity) ? entity.getLocalUrl() : entity.getRemoteUrl());
			Intent intent = new Intent(this, ChatShowImageActivity.class);
			intent.putExtra(ChatShowImageActivity.KEY_IMAGE, new Gson().toJson(image));
			intent.putExtra(ChatShowImageActivity.KEY_FLAG, 11);
			startActivity(intent);
		} else if (entity.getMessageType() == 3 || entity.getMessageType() == 4) {
			// Voice and video play straight from disk when the local file exists; otherwise the
			// file is downloaded first and played from the entity returned on success.
			if (isLocal(entity)) {
				play(entity);
			} else {
				GroupManager.withDownLoadListener(new ChatFileDownLoadListener() {
					@Override
					public void downLoadSuccess(BaseChatEntity chatEntity, CollectionMsgEntity collection) {
						play(chatEntity);
					}

					@Override
					public void downLoadProgress(int progress, String flag, BaseChatEntity chatEntity,
							CollectionMsgEntity collection) {
					}

					@Override
					public void downLoadError(int errorCode, String error, BaseChatEntity chatEntity,
							CollectionMsgEntity collection) {
						ToastUtils.showShort(ChatActivity.this, "下载失败");
					}
				}).downloadFile(entity, null);
			}
		}
	}

	private static boolean isLocal(BaseChatEntity entity) {
		// A recorded local path is not enough; the file must still exist, so a deleted download
		// falls back to the remote copy.
		return entity.getLocalUrl() != null && new File(entity.getLocalUrl()).exists();
	}

	/** 播放已在本地的语音或视频 */
	final void play(BaseChatEntity entity) {
		// openMessage calls this for types 3 and 4, so anything other than voice is treated as
		// video.
		if (entity.getMessageType() == 3) {
			AudioPlayerManager.getInstance(this).play(entity.getLocalUrl());
		} else {
			MediaVideoEntity video = new MediaVideoEntity();
			video.setFileAbsPath(entity.getLocalUrl());
			Intent intent = new Intent(this, ChatVideoPlayActivity.class);
			intent.putExtra("videoEntity", video);
			startActivity(intent);
		}
	}

	/** 长按: 转发或收藏 */
	final void showMessageMenu(final BaseChatEntity entity) {
		// Item 0 relays the message through the contact picker; any other choice collects it.
		new AlertDialog.Builder(this).setItems(new String[] { "转发", "收藏" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intent = new Intent(ChatActivity.this, ChatRelayContactsActivity.class);
					intent.putExtra("relayMessageKey", entity);
					startActivity(intent);
				} else {
					CollectionHelper.collect(ChatActivity.this, entity);
				}
			}
		}).show();
	}

	/** 消息: 自己的靠右, 别人的靠左并显示名字 */
	class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public BaseChatEntity getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as-is, so every field below is set on each call to clear
			// the previous message's state.
			if (convertView == null) {
				convertView = View.inflate(ChatActivity.this, R.layout.im_chat_message_item, null);
			}
			BaseChatEntity entity = messages.get(position);
			LinearLayout row = (LinearLayout) convertView;
			TextView name = (TextView) convertView.findViewById(R.id.tv_msg_name);
			TextView content = (TextView) convertView.findViewById(R.id.tv_msg_content);
			ImageView image = (ImageView) convertView.findViewById(R.id.iv_msg_image);
			// Sent messages align to the end and are labelled 我; received ones align to the start
			// with the sender's display name.
			row.setGravity(entity.isSend() ? Gravity.END : Gravity.START);
			name.setText(entity.isSend() ? "我"
					: StringUtils.getDisplayName(ContactsManager.getInstance().getContact(entity.getFromId())));
			if (entity instanceof ChatTextEntity) {
				content.setText(((ChatTextEntity) entity).getContent());
			} else {
				// Non-text messages show a bracketed label: type 2 image, 3 voice, anything else
				// video.
				content.setText(entity.getMessageType() == 2 ? "[图片]" : entity.getMessageType() == 3 ? "[语音]" : "[视频]");
			}
			// Only images show the thumbnail, hiding it otherwise so a recycled image row does not
			// leak into other types.
			if (entity.getMessageType() == 2) {
				image.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(ChatActivity.this, image,
						isLocal(entity) ? entity.getLocalUrl() : entity.getRemoteUrl(), R.drawable.failure_image);
			} else {
				image.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
