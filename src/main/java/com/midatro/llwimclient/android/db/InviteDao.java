/*
 * Stores friend-request notices in the current user's invites table, where SQLite assigns each row
 * an auto-increment id. The enum status is kept as its name() string and turned back with valueOf.
 * getInviteCount counts only the rows still marked BEINVITEED. Deletes work either by sender or on
 * the whole table.
 */
package com.midatro.llwimclient.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.midatro.llwimclient.android.entity.InviteMessage;
import com.midatro.llwimclient.android.entity.InviteMessage.InviteMesageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地的好友通知
 */
public class InviteDao {
	private static final InviteDao instance = new InviteDao();

	public static InviteDao getInstance() {
		return instance;
	}

	/** 保存通知, 返回它的本地ID */
	public int saveMessage(InviteMessage msg) {
		ContentValues v = new ContentValues();
		v.put("fromId", msg.getFrom());
		v.put("name", msg.getName());
		v.put("head", msg.getHead());
		v.put("reason", msg.getReason());
		v.put("time", msg.getTime());
		// Storing name() rather than the ordinal keeps old rows readable if the enum constants are
		// reordered.
		v.put("status", msg.getStatus().name());
		// insert returns the new rowid, or -1 if the insert fails. That value is narrowed to int,
		// set on msg and returned.
		int id = (int) ChatDbHelper.getDb().insert("invites", null, v);
		msg.setId(id);
		return id;
	}

	/** 全部通知, 按收到的先后 */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> list = new ArrayList<InviteMessage>();
		// The id grows with each insert, so ordering by it gives the order of arrival.
		Cursor c = ChatDbHelper.getDb().rawQuery("SELECT * FROM invites ORDER BY id", null);
		try {
			while (c.moveToNext()) {
				list.add(read(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public InviteMessage getMessage(int id) {
		Cursor c = ChatDbHelper.getDb().rawQuery("SELECT * FROM invites WHERE id = ?",
				new String[] { String.valueOf(id) });
		try {
			// Returns null when no row has this id.
			return c.moveToFirst() ? read(c) : null;
		} finally {
			c.close();
		}
	}

	public void updateStatus(int id, InviteMesageStatus status) {
		ContentValues v = new ContentValues();
		v.put("status", status.name());
		ChatDbHelper.getDb().update("invites", v, "id = ?", new String[] { String.valueOf(id) });
	}

	/** 待处理的好友申请数 */
	public int getInviteCount() {
		// A missing row would give 0, but COUNT always returns exactly one row.
		Cursor c = ChatDbHelper.getDb().rawQuery("SELECT COUNT(*) FROM invites WHERE status = ?",
				new String[] { InviteMesageStatus.BEINVITEED.name() });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** 删除与某人的通知 */
	public void deleteMessage(String fromId) {
		// Removes every notice from that sender, whatever its status.
		ChatDbHelper.getDb().delete("invites", "fromId = ?", new String[] { fromId });
	}

	public void deleteAllMessages() {
		ChatDbHelper.getDb().delete("invites", null, null);
	}

	private InviteMessage read(Cursor c) {
		InviteMessage msg = new InviteMessage();
		msg.setId(c.getInt(c.getColumnIndexOrThrow("id")));
		msg.setFrom(c.getString(c.getColumnIndexOrThrow("fromId")));
		msg.setName(c.getString(c.getColumnIndexOrThrow("name")));
		msg.setHead(c.getString(c.getColumnIndexOrThrow("head")));
		msg.setReason(c.getString(c.getColumnIndexOrThrow("reason")));
		msg.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
		// valueOf throws IllegalArgumentException for a status string that names no enum constant.
		msg.setStatus(InviteMesageStatus.valueOf(c.getString(c.getColumnIndexOrThrow("status"))));
		return msg;
	}
}
