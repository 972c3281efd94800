/*
 * Reads and writes the current user's chat_groups table and maps each row to a ChatGroupEntity.
 * Every call asks ChatDbHelper.getDb() for the database again, so the data belongs to whoever is
 * logged in at that moment. The member list is kept in one text column: saveGroup joins the IDs
 * with commas and read splits them back. replaceGroups runs one delete plus one saveGroup per
 * entry inside a single transaction.
 */
package com.midatro.llwimclient.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.midatro.llwimclient.android.db.ChatDbHelper;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地的群组表(我所在的群)
 */
public class GroupDao {
	/**
	 * One shared instance, created when the class loads; the class itself holds no state.
	 */
	private static final GroupDao instance = new GroupDao();

	public static GroupDao getInstance() {
		return instance;
	}

	/** 群信息; 本地没有时为 null */
	public ChatGroupEntity getGroup(String groupId) {
		Cursor c = ChatDbHelper.getDb().rawQuery("SELECT * FROM chat_groups WHERE groupId = ?", new String[] { groupId });
		try {
			// Only the first matching row is read; groupId is the primary key, so there is at most
			// one.
			return c.moveToFirst() ? read(c) : null;
		} finally {
			c.close();
		}
	}

	public List<ChatGroupEntity> getGroups() {
		List<ChatGroupEntity> list = new ArrayList<ChatGroupEntity>();
		// Rows come back ordered by groupName; an empty table gives an empty list, never null.
		Cursor c = ChatDbHelper.getDb().rawQuery("SELECT * FROM chat_groups ORDER BY groupName", null);
		try {
			while (c.moveToNext()) {
				list.add(read(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void saveGroup(ChatGroupEntity group) {
		ContentValues v = new ContentValues();
		v.put("groupId", group.getGroupId());
		v.put("groupName", group.getGroupName());
		v.put("groupIco", group.getGroupIco());
		v.put("description", group.getDescription());
		v.put("owner", group.getOwner());
		// A null member list is stored as an empty string, which read turns back into an empty
		// list.
		v.put("members", group.getMemberList() == null ? "" : TextUtils.join(",", group.getMemberList()));
		v.put("two_dimension", group.getTwo_dimension());
		// CONFLICT_REPLACE on the groupId primary key makes this an upsert: an existing row is
		// overwritten in full.
		ChatDbHelper.getDb().insertWithOnConflict("chat_groups", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 群表换成这些群 */
	public void replaceGroups(List<ChatGroupEntity> list) {
		SQLiteDatabase db = ChatDbHelper.getDb();
		db.beginTransaction();
		try {
			// The delete sits inside the transaction, so if any save throws, endTransaction rolls
			// back without a successful mark and the old rows stay.
			db.delete("chat_groups", null, null);
			for (ChatGroupEntity group : list) {
				saveGroup(group);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void deleteGroup(String groupId) {
		ChatDbHelper.getDb().delete("chat_groups", "groupId = ?", new String[] { groupId });
	}

	private ChatGroupEntity read(Cursor c) {
		ChatGroupEntity group = new ChatGroupEntity();
		group.setGroupId(c.getString(c.getColumnIndexOrThrow("groupId")));
		group.setGroupName(c.getString(c.getColumnIndexOrThrow("groupName")));
		group.setGroupIco(c.getString(c.getColumnIndexOrThrow("groupIco")));
		group.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
		group.setOwner(c.getString(c.getColumnIndexOrThrow("owner")));
		String members = c.getString(c.getColumnIndexOrThrow("members"));
		// The split result is copied into a new ArrayList because Arrays.asList is fixed-size; for
		// example "u1,u2" becomes an editable [u1, u2].
		group.setMemberList(TextUtils.isEmpty(members) ? new ArrayList<String>()
				: new ArrayList<String>(Arrays.asList(members.split(","))));
		group.setTwo_dimension(c.getString(c.getColumnIndexOrThrow("two_dimension")));
		return group;
	}
}
