/*
 * Keeps the phone's address book entries and their registration state in the current user's
 * address table, keyed by mobile number. Reads map each row to a CheckMobileEntity by column name.
 * update is an upsert, and findByMobile never returns null: for an unknown number it returns a new
 * entity that has only the number set.
 */
package com.midatro.llwimclient.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.midatro.llwimclient.android.entity.CheckMobileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的手机通讯录及其注册情况
 */
public class AddressDbManager {
	private static final AddressDbManager instance = new AddressDbManager();

	public static AddressDbManager getInstance() {
		return instance;
	}

	public List<CheckMobileEntity> loadCheckMobileList() {
		List<CheckMobileEntity> list = new ArrayList<CheckMobileEntity>();
		// Ordered by addressName; an empty table gives an empty list.
		Cursor c = ChatDbHelper.getDb().rawQuery("SELECT * FROM address ORDER BY addressName", null);
		try {
			while (c.moveToNext()) {
				list.add(read(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** 手机号的记录; 没有时是只有该手机号的新记录 */
	public CheckMobileEntity findByMobile(String mobile) {
		Cursor c = ChatDbHelper.getDb().rawQuery("SELECT * FROM address WHERE mobile = ?", new String[] { mobile });
		try {
			// The return inside try still runs the finally block, so the cursor is closed on both
			// paths.
			if (c.moveToFirst()) {
				return read(c);
			}
		} finally {
			c.close();
		}
		// No row was found. The returned entity is not written to the table until update is called
		// with it.
		CheckMobileEntity entity = new CheckMobileEntity();
		entity.setMobile(mobile);
		return entity;
	}

	/** 保存(新增或更新)一条记录 */
	public void update(CheckMobileEntity entity) {
		ContentValues v = new ContentValues();
		v.put("mobile", entity.getMobile());
		v.put("addressName", entity.getAddressName());
		v.put("nickname", entity.getNickname());
		v.put("head_ico", entity.getHead_ico());
		v.put("llh", entity.getLlh());
		v.put("isRegister", entity.getIsRegister());
		v.put("isClickAdd", entity.getIsClickAdd());
		v.put("relation", entity.getRelation());
		// mobile is the primary key, so CONFLICT_REPLACE either inserts a new row or replaces
		// every column of the existing one.
		ChatDbHelper.getDb().insertWithOnConflict("address", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The flags isRegister, isClickAdd and relation are read back as strings, the same form update
	 * writes.
	 */
	private CheckMobileEntity read(Cursor c) {
		CheckMobileEntity entity = new CheckMobileEntity();
		entity.setMobile(c.getString(c.getColumnIndexOrThrow("mobile")));
		entity.setAddressName(c.getString(c.getColumnIndexOrThrow("addressName")));
		entity.setNickname(c.getString(c.getColumnIndexOrThrow("nickname")));
		entity.setHead_ico(c.getString(c.getColumnIndexOrThrow("head_ico")));
		entity.setLlh(c.getString(c.getColumnIndexOrThrow("llh")));
		entity.setIsRegister(c.getString(c.getColumnIndexOrThrow("isRegister")));
		entity.setIsClickAdd(c.getString(c.getColumnIndexOrThrow("isClickAdd")));
		entity.setRelation(c.getString(c.getColumnIndexOrThrow("relation")));
		return entity;
	}
}
