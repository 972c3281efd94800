/*
 * Opens one SQLite file per logged-in user, named llwim_ plus the user ID, at schema version 1.
 * getDb is synchronized and checks the client context and AppConfig.currentUserId on every call.
 * When either has changed, it closes the cached helper and builds a new one, so each DAO call
 * reaches the current user's file. onCreate builds all five tables on first open, and onUpgrade
 * does nothing.
 */
package com.midatro.llwimclient.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.core.ChatClient;

/**
 * 聊天的本地数据库, 每个登录用户一个(llwim_用户ID.db)
 */
public class ChatDbHelper extends SQLiteOpenHelper {
	/**
	 * The cached helper shared by every DAO; getDb only reads or replaces it while holding the
	 * class lock.
	 */
	private static ChatDbHelper current;
	private final Context context;
	private final String userId;

	private ChatDbHelper(Context context, String userId) {
		super(context, "llwim_" + userId + ".db", null, 1);
		this.context = context;
		this.userId = userId;
	}

	/** 当前用户的数据库 */
	public static synchronized SQLiteDatabase getDb() {
		Context context = ChatClient.getInstance().getContext();
		// For example, user 42 maps to the file llwim_42.db.
		String userId = String.valueOf(AppConfig.currentUserId);
		// The context is compared by reference and the user ID by value. Either change closes the
		// old file before the new one opens.
		if (current == null || current.context != context || !current.userId.equals(userId)) {
			if (current != null) {
				current.close();
			}
			current = new ChatDbHelper(context, userId);
		}
		// On the first call for a user, getWritableDatabase creates the file and runs onCreate.
		return current.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// contacts, chat_groups, messages and address each use a text primary key, which lets the
		// DAOs upsert with CONFLICT_REPLACE. invites uses an AUTOINCREMENT integer id.
		db.execSQL("CREATE TABLE contacts (userId TEXT PRIMARY KEY, llh TEXT, nickname TEXT, remark TEXT,"
				+ " head_ico TEXT, mob TEXT, age TEXT, user_sex TEXT, user_local TEXT, hobby TEXT)");
		db.execSQL("CREATE TABLE chat_groups (groupId TEXT PRIMARY KEY, groupName TEXT, groupIco TEXT, description TEXT,"
				+ " owner TEXT, members TEXT, two_dimension TEXT)");
		db.execSQL("CREATE TABLE messages (msgId TEXT PRIMARY KEY, chatId TEXT, isGroup INTEGER, fromId TEXT,"
				+ " toId TEXT, msgType INTEGER, content TEXT, localUrl TEXT, remoteUrl TEXT, time INTEGER,"
				+ " unread INTEGER)");
		db.execSQL("CREATE TABLE invites (id INTEGER PRIMARY KEY AUTOINCREMENT, fromId TEXT, name TEXT, head TEXT,"
				+ " reason TEXT, time INTEGER, status TEXT)");
		db.execSQL("CREATE TABLE address (mobile TEXT PRIMARY KEY, addressName TEXT, nickname TEXT, head_ico TEXT,"
				+ " llh TEXT, isRegister TEXT, isClickAdd TEXT, relation TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
