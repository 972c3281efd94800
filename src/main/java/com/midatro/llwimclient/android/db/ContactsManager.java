/*
 * Reads and writes the current user's contacts table, keyed by userId, and maps rows to
 * ContactsBean objects. saveContact is an upsert. saveContacts upserts a batch inside one
 * transaction, while replaceContacts first clears the table in that same transaction. getContact
 * never returns null: for an ID that is not in the table it returns a bean that holds only that
 * ID.
 */
package com.midatro.llwimclient.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.midatro.llwimclient.android.entity.ContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地的好友表
 */
public class ContactsManager {
	private static final ContactsManager instance = new ContactsManager();

	public static ContactsManager getInstance() {
		return instance;
	}

	public List<ContactsBean> getContacts() {
		List<ContactsBean> list = new ArrayList<ContactsBean>();
		// The order is not specified, so rows come back in whatever order SQLite yields.
		Cursor c = ChatDbHelper.getDb().rawQuery("SELECT * FROM contacts", null);
		try {
			while (c.moveToNext()) {
				list.add(read(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** 好友信息; 不是好友时只有用户ID */
	public ContactsBean getContact(String userId) {
		Cursor c = ChatDbHelper.getDb().rawQuery("SELECT * FROM contacts WHERE userId = ?", new String[] { userId });
		try {
			// userId is the primary key, so at most one row matches.
			if (c.moveToFirst()) {
				return read(c);
			}
		} finally {
			c.close();
		}
		// No row was found. Callers get a bean with only userId set and no other fields.
		ContactsBean bean = new ContactsBean();
		bean.setUserId(userId);
		return bean;
	}

	public boolean isContact(String userId) {
		// Selecting only the key column is enough, because existence is the whole answer.
		Cursor c = ChatDbHelper.getDb().rawQuery("SELECT userId FROM contacts WHERE userId = ?", new String[] { userId });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/** 保存(新增或更新)这些好友 */
	public void saveContacts(List<ContactsBean> list) {
		// The transaction groups every upsert into one commit. If any one throws, none of them
		// stick.
		SQLiteDatabase db = ChatDbHelper.getDb();
		db.beginTransaction();
		try {
			for (ContactsBean bean : list) {
				saveContact(bean);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 好友表换成这些好友 */
	public void replaceContacts(List<ContactsBean> list) {
		SQLiteDatabase db = ChatDbHelper.getDb();
		db.beginTransaction();
		try {
			// The delete and the re-inserts commit together. After a failure the old list is kept,
			// not an empty table.
			db.delete("contacts", null, null);
			for (ContactsBean bean : list) {
				saveContact(bean);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * addressName, userState, checked and alreadyHave are not written; they have no column in
	 * contacts.
	 */
	public void saveContact(ContactsBean bean) {
		ContentValues v = new ContentValues();
		v.put("userId", bean.getUserId());
		v.put("llh", bean.getLlh());
		v.put("nickname", bean.getNickname());
		v.put("remark", bean.getRemark());
		v.put("head_ico", bean.getHead_ico());
		v.put("mob", bean.getMob());
		v.put("age", bean.getAge());
		v.put("user_sex", bean.getUser_sex());
		v.put("user_local", bean.getUser_local());
		v.put("hobby", bean.getHobby());
		// CONFLICT_REPLACE on userId overwrites every stored column of an existing friend.
		ChatDbHelper.getDb().insertWithOnConflict("contacts", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteContact(String userId) {
		ChatDbHelper.getDb().delete("contacts", "userId = ?", new String[] { userId });
	}

	/**
	 * Fields with no column keep their defaults, for example userState 0 and checked false.
	 */
	private ContactsBean read(Cursor c) {
		ContactsBean bean = new ContactsBean();
		bean.setUserId(c.getString(c.getColumnIndexOrThrow("userId")));
		bean.setLlh(c.getString(c.getColumnIndexOrThrow("llh")));
		bean.setNickname(c.getString(c.getColumnIndexOrThrow("nickname")));
		bean.setRemark(c.getString(c.getColumnIndexOrThrow("remark")));
		bean.setHead_ico(c.getString(c.getColumnIndexOrThrow("head_ico")));
		bean.setMob(c.getString(c.getColumnIndexOrThrow("mob")));
		bean.setAge(c.getString(c.getColumnIndexOrThrow("age")));
		bean.setUser_sex(c.getString(c.getColumnIndexOrThrow("user_sex")));
		bean.setUser_local(c.getString(c.getColumnIndexOrThrow("user_local")));
		bean.setHobby(c.getString(c.getColumnIndexOrThrow("hobby")));
		return bean;
	}
}
