/*
 * Stores chat messages in the current user's messages table, grouped by a chatId that is the peer
 * ID for one-to-one chats and the group ID for group chats. saveMessage upserts by msgId.
 * getConversation rebuilds an EMConversation from all of a chat's rows in time order. getChatIds
 * lists chats with the latest activity first. The unread, localUrl and delete operations each act
 * on rows chosen by chatId or msgId.
 */
package com.midatro.llwimclient.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地的聊天消息, 按会话(好友ID或群ID)读取
 */
public class ConversationDao {
	private static final ConversationDao instance = new ConversationDao();

	public static ConversationDao getInstance() {
		return instance;
	}

	/** 保存一条消息; chatId 为会话(单聊是对方ID, 群聊是群ID) */
	public void saveMessage(String chatId, EMMessage msg) {
		ContentValues v = new ContentValues();
		v.put("msgId", msg.getMsgId());
		v.put("chatId", chatId);
		// SQLite has no boolean type, so the flags are kept as 1 or 0 and read compares them with
		// 1.
		v.put("isGroup", msg.isGroup() ? 1 : 0);
		v.put("fromId", msg.getFrom());
		v.put("toId", msg.getTo());
		v.put("msgType", msg.getType());
		v.put("content", msg.getContent());
		v.put("localUrl", msg.getLocalUrl());
		v.put("remoteUrl", msg.getRemoteUrl());
		v.put("time", msg.getMsgTime());
		v.put("unread", msg.isUnread() ? 1 : 0);
		// A message saved again with the same msgId replaces the stored row, which includes
		// resetting its unread flag.
		ChatDbHelper.getDb().insertWithOnConflict("messages", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 下载后的本地文件 */
	public void updateLocalUrl(String msgId, String localUrl) {
		ContentValues v = new ContentValues();
		v.put("localUrl", localUrl);
		// Only the localUrl column changes. An unknown msgId updates no row and is not an error.
		ChatDbHelper.getDb().update("messages", v, "msgId = ?", new String[] { msgId });
	}

	/** 会话及其全部消息(按时间), 没有消息时为 null */
	public EMConversation getConversation(String chatId) {
		// Rows that share a timestamp fall back to rowid, that is, insertion order.
		Cursor c = ChatDbHelper.getDb().rawQuery("SELECT * FROM messages WHERE chatId = ? ORDER BY time, rowid",
				new String[] { chatId });
		EMConversation conversation = null;
		try {
			while (c.moveToNext()) {
				if (conversation == null) {
					// The group flag is taken from the first row only. With no rows the loop never
					// runs and the method returns null.
					conversation = new EMConversation(chatId, c.getInt(c.getColumnIndexOrThrow("isGroup")) == 1);
				}
				conversation.addMessage(read(c));
			}
		} finally {
			c.close();
		}
		return conversation;
	}

	/** 有消息的会话(好友ID或群ID), 最近有消息的在前 */
	public List<String> getChatIds() {
		List<String> chatIds = new ArrayList<String>();
		Cursor c = ChatDbHelper.getDb().rawQuery(
				"SELECT chatId, MAX(time) AS last FROM messages GROUP BY chatId ORDER BY last DESC", null);
		try {
			while (c.moveToNext()) {
				chatIds.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return chatIds;
	}

	/** 会话的消息都标为已读 */
	public void clearUnreadCount(String chatId) {
		ContentValues v = new ContentValues();
		v.put("unread", 0);
		// Clears the unread flag on every message of the chat in one update.
		ChatDbHelper.getDb().update("messages", v, "chatId = ?", new String[] { chatId });
	}

	/** 删除会话的全部消息 */
	public void deleteConversation(String chatId) {
		ChatDbHelper.getDb().delete("messages", "chatId = ?", new String[] { chatId });
	}

	/**
	 * Builds a new EMMessage from the current cursor row, copying the same columns that
	 * saveMessage writes.
	 */
	private EMMessage read(Cursor c) {
		EMMessage msg = new EMMessage();
		msg.setMsgId(c.getString(c.getColumnIndexOrThrow("msgId")));
		msg.setGroup(c.getInt(c.getColumnIndexOrThrow("isGroup")) == 1);
		msg.setFrom(c.getString(c.getColumnIndexOrThrow("fromId")));
		msg.setTo(c.getString(c.getColumnIndexOrThrow("toId")));
		msg.setType(c.getInt(c.getColumnIndexOrThrow("msgType")));
		msg.setContent(c.getString(c.getColumnIndexOrThrow("content")));
		msg.setLocalUrl(c.getString(c.getColumnIndexOrThrow("localUrl")));
		msg.setRemoteUrl(c.getString(c.getColumnIndexOrThrow("remoteUrl")));
		msg.setMsgTime(c.getLong(c.getColumnIndexOrThrow("time")));
		msg.setUnread(c.getInt(c.getColumnIndexOrThrow("unread")) == 1);
		return msg;
	}
}
