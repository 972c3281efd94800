/*
 * Keeps announcement drafts in a local SQLite table, one row per saved draft. Callers get the
 * shared helper from getInstance, then write with save, list with getAll and remove with delete;
 * each call opens the database through the helper, so callers hold no connection. Rows hold the
 * editable Annoucement fields. The id comes from SQLite, and status is set to draft only when rows
 * are read back.
 */
package com.quararex.community.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quararex.community.entity.Annoucement;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告草稿箱（本地数据库）
 */
public class DraftManager extends SQLiteOpenHelper {
	private static final String TABLE = "drafts";
	/**
	 * Single shared helper, rebuilt when a different application context is passed, so it always
	 * belongs to the context it was created with.
	 */
	private static DraftManager instance;
	private final Context appContext;

	private DraftManager(Context context) {
		super(context, "sns_drafts.db", null, 1);
		appContext = context;
	}

	public static synchronized DraftManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) {
			instance = new DraftManager(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is AUTOINCREMENT, so ids only grow and a newer draft always has a larger id; getAll
		// depends on this for its newest-first order.
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT,"
				+ " createName TEXT, createPhone TEXT, expiredTime INTEGER, isTop INTEGER, photoURL TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 保存草稿
	 */
	public long save(Annoucement annoucement) {
		ContentValues values = new ContentValues();
		values.put("title", annoucement.getTitle());
		values.put("content", annoucement.getContent());
		values.put("createName", annoucement.getCreateName());
		values.put("createPhone", annoucement.getCreatePhone());
		values.put("expiredTime", annoucement.getExpiredTime());
		values.put("isTop", annoucement.getIsTop());
		values.put("photoURL", annoucement.getPhotoURL());
		// Returns the new row id, or -1 if SQLite could not insert; the draft's id, status and
		// pubTime are not stored.
		return getWritableDatabase().insert(TABLE, null, values);
	}

	/**
	 * 全部草稿，新保存的在前
	 */
	public List<Annoucement> getAll() {
		List<Annoucement> list = new ArrayList<Annoucement>();
		// "id DESC" puts the newest first: drafts saved as ids 1, 2 and 3 come back as 3, 2, 1.
		Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "id DESC");
		while (c.moveToNext()) {
			Annoucement a = new Annoucement();
			// For a loaded draft, id is the local row id that delete expects.
			a.setId(c.getLong(c.getColumnIndexOrThrow("id")));
			a.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			a.setContent(c.getString(c.getColumnIndexOrThrow("content")));
			a.setCreateName(c.getString(c.getColumnIndexOrThrow("createName")));
			a.setCreatePhone(c.getString(c.getColumnIndexOrThrow("createPhone")));
			a.setExpiredTime(c.getLong(c.getColumnIndexOrThrow("expiredTime")));
			a.setIsTop(c.getInt(c.getColumnIndexOrThrow("isTop")));
			a.setPhotoURL(c.getString(c.getColumnIndexOrThrow("photoURL")));
			// Marks each loaded row as a draft (status 0), because the table has no status column.
			a.setStatus(0);
			list.add(a);
		}
		c.close();
		return list;
	}

	public void delete(Context context, long id) {
		getWritableDatabase().delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}
}
