/*
 * Keeps a per-user list of search strings in SQLite through a lazily created singleton.
 * getInstance builds the helper and fixes the table name from the current user's getLlh value.
 * insertSearchHistoty trims the list to make room and then inserts, and findHistoryList reads the
 * list back newest-first. Every method opens and closes its own database handle. close() drops the
 * singleton, so the next getInstance computes the table name again.
 */
package com.solvanor.android.dao.health;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quararex.tools.utils.User;

import java.util.ArrayList;
import java.util.Collections;

public class HealthSearchHistoryDao {

	private static HealthSearchHistoryDBHelper helper;

	private static HealthSearchHistoryDao instance; // 借助单例实现数据库对象的维护

	public static String TAB_NAME = "health_search_history_";

	public static String dafault = "health_search_history_";

	public static final String SEARCH_HISTORY_STR = "search_history_str";

	private Context context;

	public static HealthSearchHistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new HealthSearchHistoryDao();
			// Runs only when the instance is first created, so TAB_NAME stays tied to the user
			// active at that moment until close() is called.
			TAB_NAME = dafault + User.getInstance().getLlh();
			helper = new HealthSearchHistoryDBHelper(context);
		}
		return instance;
	}

	private HealthSearchHistoryDao() {
	}

	/**
	 * 保存搜索历史实例的方法
	 * 
	 * @param searchStr
	 */
	public long insertSearchHistoty(String searchStr) {
		ArrayList<String> historys = findHistoryList();
		// With 10 stored entries, index 9 is the oldest in the reversed list; deleting it and then
		// inserting keeps the count at 10. The delete removes every row holding that string, so
		// duplicates go together.
		if (historys.size() >= 10) {
			deleteSearchHistoty(historys.get(9));
		}
		SQLiteDatabase db = helper.getWritableDatabase(); // 获取一个SQLiteDatabase实例
		ContentValues values = new ContentValues();
		values.put(SEARCH_HISTORY_STR, searchStr);
		long result = db.insert(TAB_NAME, null, values);
		db.close();
		return result;
	}

	/**
	 * 删除搜索历史实例的方法
	 */
	public long deleteSearchHistoty(String searchStr) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int result = db.delete(TAB_NAME, "SEARCH_HISTORY_STR=?", new String[] { searchStr });
		db.close();
		return result;
	}

	/**
	 * 查询全部搜索历史记录的方法，最新的在前
	 */
	public ArrayList<String> findHistoryList() {
		ArrayList<String> historys = new ArrayList<>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(TAB_NAME, new String[] { SEARCH_HISTORY_STR }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			historys.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		// Reverses the query's row order, which is how the newest entries come first.
		Collections.reverse(historys);
		return historys;
	}

	public void close() {
		helper = null;
		instance = null;
	}
}
