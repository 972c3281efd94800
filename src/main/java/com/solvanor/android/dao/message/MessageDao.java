/*
 * Stores messages in one SQLite table named message. Each row holds the text, a type, a count
 * field and a read flag that starts as "0". getData returns the texts of one type newest-first by
 * _id. updateStatus marks every row of a type as read by setting the flag to "1". The two unread
 * counters count rows still at "0": one for a given type, one for types 1, 5 and 6 together. The
 * helper is created on the first getInstance and reused, and each method opens and closes its own
 * handle.
 */
package com.solvanor.android.dao.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

    private static MessageDbHelper helper;

    private static MessageDao instance; // 借助单例实现数据库对象的维护

    public static String TAB_NAME = "message";

    public static final String VALUE = "value";
    public static final String MSGTYPE = "msgType";
    public static final String COUNT = "count";
    public static final String MSGSTATUS = "msgStatus";

    public static MessageDao getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDao();
            helper = new MessageDbHelper(context);
        }
        return instance;
    }

    public long insertData(String message, String messageType, String llh) {
        SQLiteDatabase db = helper.getWritableDatabase(); // 获取一个SQLiteDatabase实例
        ContentValues values = new ContentValues();
        values.put(VALUE, message);
        values.put(MSGTYPE, messageType);
        // The llh argument is stored in the count column.
        values.put(COUNT, llh);
        values.put(MSGSTATUS, "0");
        long result = db.insert(TAB_NAME, null, values);
        db.close();
        return result;
    }

    public List<String> getData(String type) {
        List<String> dataList = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // SQLite column names are case-insensitive, so MSGTYPE matches the msgType column;
        // ordering by _id descending puts the latest insert first.
        Cursor c = db.rawQuery("select * from " + TAB_NAME + " where MSGTYPE" + " = ?" + " Order by _id desc", new String[]{type});
        while (c.moveToNext()) {
            String messageStr = c.getString(c.getColumnIndex(VALUE));
            dataList.add(messageStr);
        }
        c.close();
        db.close();
        return dataList;
    }

    public void updateStatus(String type) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "update " + " " + TAB_NAME + " set msgStatus" + " = '1' where msgType = ?";
        db.execSQL(sql, new Object[]{type});
        db.close();
    }

    public int getUnReadMessage(String type) {
        List<String> dataList = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + TAB_NAME + " where msgStatus" + " = '0'" + " and msgType = ?", new String[]{type});
        while (c.moveToNext()) {
            String messageStr = c.getString(c.getColumnIndex(VALUE));
            dataList.add(messageStr);
        }
        c.close();
        db.close();
        // Collects each row's text only to count it; the result is the number of matching rows, 0
        // when none match.
        return ((dataList == null) || (dataList.size() == 0)) ? 0 : dataList.size();
    }

    public int getallUnReadMessage() {
        List<String> dataList = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Types 1, 5 and 6 are fixed in the SQL, so unread rows of any other type are not counted
        // here.
        Cursor c = db.rawQuery("select * from " + TAB_NAME + " where msgStatus" + " = '0'" + " and msgType in ('1','5','6')", null);
        while (c.moveToNext()) {
            String messageStr = c.getString(c.getColumnIndex(VALUE));
            dataList.add(messageStr);
        }
        c.close();
        db.close();
        return ((dataList == null) || (dataList.size() == 0)) ? 0 : dataList.size();
    }

    public long deleteDataForActionType(String actionType) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Returns the number of rows removed, widened to long; 0 when no row has that type.
        int result = db.delete(TAB_NAME, MSGTYPE + "=?", new String[]{actionType});
        db.close();
        return result;
    }
}
