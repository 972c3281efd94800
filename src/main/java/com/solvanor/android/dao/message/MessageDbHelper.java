/*
 * Creates and versions the SQLite file message.db, which holds the message table used by
 * MessageDao. The table has an autoincrement _id plus value, msgType, count and msgStatus text
 * columns. The create and drop statements are built from MessageDao's names, so renaming a column
 * there changes the schema here. An upgrade discards existing rows: it drops the table if present
 * and recreates it. tabbleIsExist checks sqlite_master for the table name.
 */
package com.solvanor.android.dao.message;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.quararex.httputils.utils.LogUtils;

public class MessageDbHelper extends SQLiteOpenHelper {
    private String TAG = MessageDbHelper.class.getSimpleName();

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which clears all stored messages.
     */
    private static final int DATABASE_VERSION = 2;
    private static String dbName = "message.db";
    /**
     * Built when the helper is constructed, using the value MessageDao.TAB_NAME holds at that
     * time.
     */
    String createSql = "create table " + MessageDao.TAB_NAME
            + " (" + BaseColumns._ID + " integer primary key autoincrement," + MessageDao.VALUE + " varchar," + MessageDao.MSGTYPE + " varchar(20)," + MessageDao.COUNT + " varchar(30)," + MessageDao.MSGSTATUS + " varchar(4))";
    String deleteSql = "drop table " + MessageDao.TAB_NAME;

    public MessageDbHelper(Context context) {
        super(context, dbName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.e(TAG, "onCreate===========");
        db.execSQL(createSql);
    }

    /**
     * 表已存在时先删除再重建，否则直接新建
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (tabbleIsExist(MessageDao.TAB_NAME, db)) {
            LogUtils.e(TAG, "先删除在新建表");
            db.execSQL(deleteSql);
            db.execSQL(createSql);
        } else {
            LogUtils.e(TAG, "新建表");
            db.execSQL(createSql);
        }
        LogUtils.e(TAG, "onUpgrade===========");
    }

    /**
     * 判断某张表是否存在
     *
     * @param tableName 表名
     * @param db
     */
    public boolean tabbleIsExist(String tableName, SQLiteDatabase db) {
        // A null name, or any exception while querying, yields false.
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // sqlite_master lists each schema object, so counting rows of type table with this
            // name gives 1 if it exists and 0 if not.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{tableName});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
