/*
 * SQLiteOpenHelper for the search-history database at version 1. Both onCreate and onOpen run the
 * same create-if-not-exists statement for the table named by HealthSearchHistoryDao.TAB_NAME,
 * which has an autoincrement _ID and one varchar column.
 */
package com.solvanor.android.dao.health;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * 健康资讯搜索历史的数据库。每个用户一张表（表名见 HealthSearchHistoryDao.TAB_NAME），
 * 打开数据库时若当前用户的表还不存在就建表
 */
public class HealthSearchHistoryDBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DB_NAME = "health_search_history.db";

	public HealthSearchHistoryDBHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// 换了用户时库已存在，onCreate 不再执行，在这里补建该用户的表
		if (!db.isReadOnly()) {
			createTable(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void createTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + HealthSearchHistoryDao.TAB_NAME + " (" + BaseColumns._ID
				+ " integer primary key autoincrement," + HealthSearchHistoryDao.SEARCH_HISTORY_STR + " varchar)");
	}
}
