/*
 * Wraps an xUtils DbUtils handle to store and read MyMsg entities. getDBMsgUtils or create sets a
 * static handle shared by every instance, so one of them must run before the other methods, and
 * each later call replaces the handle for all instances.
 */
package com.solvanor.android.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.solvanor.android.entity.MyMsg;

import java.util.List;

public class DBMsgUtils {

	private static DbUtils dbUtils;

	public static DBMsgUtils getDBMsgUtils(Context context) {
		dbUtils = DbUtils.create(context);
		return new DBMsgUtils();
	}

	public void create(Context context, String path, String name,
			int dbVersion, DbUtils.DbUpgradeListener dbUpgradeListener,
			Class<?> entityType) throws DbException {

		// Replaces the shared handle with one for this path, name and version, then creates the
		// entity's table if it is absent.
		dbUtils = DbUtils.create(context, path, name, dbVersion, dbUpgradeListener);
		dbUtils.createTableIfNotExist(entityType);

	};

	/**
	 * 向数据库提交消息的方法
	 * 
	 * @param list
	 *            消息实体集合
	 * @throws DbException
	 */
	public void insertAll(List<MyMsg> list) throws DbException {
		dbUtils.saveAll(list);
	}

	/**
	 * 向数据库提交消息的方法
	 * 
	 * @param entityType
	 * @throws DbException
	 */
	public void insert(MyMsg entityType) throws DbException {
		dbUtils.saveOrUpdate(entityType);
	}

	/**
	 * 向数据库查询消息的方法
	 * 
	 * @param entityType
	 * @throws DbException
	 */
	public List<MyMsg> findAll(Class<MyMsg> entityType) throws DbException {
		// desc is false, so rows come back in ascending id order.
		return dbUtils.findAll(Selector.from(entityType).orderBy("id", false));
	}

	public List<MyMsg> findMsgForLimit(Class<MyMsg> entityType, int limit,
			int offset) throws DbException {
		// Descending id order; e.g. limit 10 and offset 0 give the ten highest ids.
		return dbUtils.findAll(Selector.from(entityType).orderBy("id", true).limit(limit).offset(offset));
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		dbUtils.deleteAll(entityType);
	}
}
