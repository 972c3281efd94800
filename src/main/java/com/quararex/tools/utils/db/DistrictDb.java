/*
 * Reads district records from a local SQLite file whose path is held in the static field file.
 * getDBLocUtils must run first: it sets that path and passes it to FileUtils.CheckExistsAndCopy
 * before returning an instance. Each query opens the file, runs one select on SYS_CHN_DISTRICT,
 * maps the rows and closes cursor and database before returning, so no connection outlives a call.
 */
package com.quararex.tools.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quararex.tools.entity.District;
import com.quararex.tools.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库操作类
 */
public class DistrictDb {

    private static final String TAG = DistrictDb.class.getSimpleName();
    /**
     * Static and shared by every instance; it stays null until getDBLocUtils runs.
     */
    private static File file;
    public Long cityId;

    private DistrictDb(Context context) {
    }

    /**
     * Sets the shared path before building the instance, so the returned object can query at once.
     * Each call makes a new instance, and the query methods lock on their own instance, so two
     * instances do not exclude each other.
     */
    public static DistrictDb getDBLocUtils(Context context) {
        file = new File(getLocationDbPath(context));
        FileUtils.CheckExistsAndCopy(context, file);
        return new DistrictDb(context);
    }

    /**
     * 查询所有省份
     */
    public synchronized List<District> getProvince() {
        List<District> proList = new ArrayList<District>();
        proList.clear();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Selects rows with DISTRICT_LEVEL 1. Columns are read by name, so getColumnIndexOrThrow
        // throws if the table lacks one.
        Cursor cursor = db.rawQuery("select * from SYS_CHN_DISTRICT where DISTRICT_LEVEL=1", null);
        while (cursor.moveToNext()) {
            District province = new District();
            province.setDISTRICT_ID(cursor.getInt(cursor
                    .getColumnIndexOrThrow("DISTRICT_ID")));
            province.setDISTRICT_LEVEL(cursor.getString(cursor
                    .getColumnIndexOrThrow("DISTRICT_LEVEL")));
            province.setDISTRICT_NAME(cursor.getString(cursor
                    .getColumnIndexOrThrow("DISTRICT_NAME")));
            province.setDISTRICT_PARENT(cursor.getInt(cursor
                    .getColumnIndexOrThrow("DISTRICT_PARENT")));
            proList.add(province);
        }
        cursor.close();
        db.close();
        return proList;
    }

    /**
     * 查询对应上级的地区
     */
    public synchronized List<District> getProvinceForParentID(int parentId) {
        List<District> proList = new ArrayList<District>();
        proList.clear();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Returns the direct children of parentId, so walking down a level means passing a
        // returned DISTRICT_ID back in. An id with no children gives an empty list.
        Cursor cursor = db.rawQuery("select * from SYS_CHN_DISTRICT where DISTRICT_PARENT=" + parentId, null);
        while (cursor.moveToNext()) {
            District province = new District();
            province.setDISTRICT_ID(cursor.getInt(cursor
                    .getColumnIndexOrThrow("DISTRICT_ID")));
            province.setDISTRICT_LEVEL(cursor.getString(cursor
                    .getColumnIndexOrThrow("DISTRICT_LEVEL")));
            province.setDISTRICT_NAME(cursor.getString(cursor
                    .getColumnIndexOrThrow("DISTRICT_NAME")));
            province.setDISTRICT_PARENT(cursor.getInt(cursor
                    .getColumnIndexOrThrow("DISTRICT_PARENT")));
            proList.add(province);
        }
        cursor.close();
        db.close();
        return proList;
    }

    /**
     * 按名称查询地区编号
     */
    public synchronized int getIdForName(String name) {
        int id = 0;
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        Cursor cursor = db.rawQuery("select * from SYS_CHN_DISTRICT where DISTRICT_NAME= ?", new String[]{String.valueOf(name)});
        // Every matching row overwrites id, so with duplicate names the last row read wins. No
        // match leaves the result 0.
        while (cursor.moveToNext()) {
            District province = new District();
            id = cursor.getInt(cursor
                    .getColumnIndexOrThrow("DISTRICT_ID"));
        }
        cursor.close();
        db.close();
        return id;
    }

    /**
     * Builds the path as data.db inside the app's private db directory from getDir, which creates
     * the directory if it is absent.
     */
    public static String getLocationDbPath(Context context) {
        return context.getDir("db", Context.MODE_PRIVATE).getAbsolutePath() //路径
                + File.separator + "data.db";
    }

}
