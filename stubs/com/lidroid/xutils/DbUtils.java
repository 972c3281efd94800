/* Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry), written from its callers:
 * keeps entity objects in an android.database.sqlite database. An entity class maps to the table
 * named after its full class name ('.' -> '_'); each non-static, non-transient field of a plain type
 * (numbers, boolean, String, char, Date, byte[]) of it and its superclasses is a column of the
 * field's name. The field named "id" (or "_id") is the key; an integer key is given by SQLite when
 * it is 0/null at saving and is then set on the object. Values go into SQL as bound parameters. */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {
	private static final String DEFAULT_DB_NAME = "xUtils.db";
	private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();
	private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<Class<?>, Table>();

	private final File file;
	private final SQLiteDatabase database;

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private DbUtils(File file, SQLiteDatabase database) {
		this.file = file;
		this.database = database;
	}

	/** The app's database "xUtils.db", version 1. */
	public static DbUtils create(Context context) {
		return open(context.getDatabasePath(DEFAULT_DB_NAME), 1, null);
	}

	/**
	 * The database dbName in the folder dbDir. When an existing database has another version, the
	 * listener is told (without one, its tables are dropped); then it takes dbVersion.
	 */
	public static DbUtils create(Context context, String dbDir, String dbName, int dbVersion,
			DbUpgradeListener dbUpgradeListener) {
		return open(new File(dbDir, dbName), dbVersion, dbUpgradeListener);
	}

	private static synchronized DbUtils open(File file, int version, DbUpgradeListener listener) {
		String key = file.getAbsolutePath();
		DbUtils cached = OPEN.get(key);
		if (cached != null && cached.database.isOpen() && cached.file.exists()) {
			return cached;
		}
		if (cached != null && cached.database.isOpen()) {
			cached.database.close();
		}
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		DbUtils db = new DbUtils(file, SQLiteDatabase.openOrCreateDatabase(file, null));
		int old = db.database.getVersion();
		if (old != version) {
			if (old != 0) {
				if (listener != null) {
					listener.onUpgrade(db, old, version);
				} else {
					db.dropTables();
				}
			}
			db.database.setVersion(version);
		}
		OPEN.put(key, db);
		return db;
	}

	private void dropTables() {
		Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
				new String[] { "table", "sqlite_%" });
		List<String> names = new ArrayList<String>();
		try {
			while (c.moveToNext()) {
				names.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		for (String n : names) {
			database.execSQL("DROP TABLE IF EXISTS " + quote(n));
		}
	}

	public synchronized void createTableIfNotExist(Class<?> entityType) throws DbException {
		Table t = table(entityType);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(t.name)).append(" (");
		for (int i = 0; i < t.columns.size(); i++) {
			Field f = t.columns.get(i);
			sql.append(i > 0 ? ", " : "").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
			if (f == t.id) {
				sql.append(t.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		sql.append(')');
		try {
			database.execSQL(sql.toString());
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	/** Inserts each entity in one transaction. */
	public synchronized void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		createTableIfNotExist(entities.get(0).getClass());
		database.beginTransaction();
		try {
			for (Object e : entities) {
				createTableIfNotExist(e.getClass());
				insert(e, false);
			}
			database.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			database.endTransaction();
		}
	}

	/** Inserts the entity when its key is still to be given, else writes over the row of its key. */
	public synchronized void saveOrUpdate(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		Table t = table(entity.getClass());
		try {
			insert(entity, !(t.autoId && isUnset(t.id.get(entity))));
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	/** The rows of the selector's entity, in its order and range; null when its table doesn't exist. */
	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		Table t = table(selector.getEntityType());
		if (!tableIsExist(t)) {
			return null;
		}
		List<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			c = database.rawQuery("SELECT * FROM " + quote(t.name) + selector.getClauses(), null);
			while (c.moveToNext()) {
				list.add((T) read(t, c));
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		Table t = table(entityType);
		if (!tableIsExist(t)) {
			return;
		}
		try {
			database.execSQL("DELETE FROM " + quote(t.name));
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	private boolean tableIsExist(Table t) {
		Cursor c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
				new String[] { "table", t.name });
		try {
			return c.moveToFirst() && c.getInt(0) > 0;
		} finally {
			c.close();
		}
	}

	/** INSERT (or INSERT OR REPLACE) of the entity's columns; an unset integer key is left to SQLite. */
	private void insert(Object entity, boolean replace) throws DbException {
		Table t = table(entity.getClass());
		try {
			boolean skipId = t.autoId && isUnset(t.id.get(entity));
			List<Field> cols = new ArrayList<Field>();
			for (Field f : t.columns) {
				if (!(skipId && f == t.id)) {
					cols.add(f);
				}
			}
			StringBuilder sql = new StringBuilder(replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ")
					.append(quote(t.name)).append(" (");
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < cols.size(); i++) {
				sql.append(i > 0 ? ", " : "").append(quote(cols.get(i).getName()));
				marks.append(i > 0 ? ", ?" : "?");
			}
			sql.append(") VALUES (").append(marks).append(')');
			SQLiteStatement st = database.compileStatement(sql.toString());
			try {
				for (int i = 0; i < cols.size(); i++) {
					bind(st, i + 1, cols.get(i).get(entity));
				}
				long rowId = st.executeInsert();
				if (skipId && rowId != -1) {
					setNumber(t.id, entity, rowId);
				}
			} finally {
				st.close();
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private static boolean isUnset(Object id) {
		return id == null || (id instanceof Number && ((Number) id).longValue() == 0);
	}

	private static void bind(SQLiteStatement st, int index, Object v) {
		if (v == null) {
			st.bindNull(index);
		} else if (v instanceof Boolean) {
			st.bindLong(index, ((Boolean) v) ? 1 : 0);
		} else if (v instanceof Float || v instanceof Double) {
			st.bindDouble(index, ((Number) v).doubleValue());
		} else if (v instanceof Number) {
			st.bindLong(index, ((Number) v).longValue());
		} else if (v instanceof Date) {
			st.bindLong(index, ((Date) v).getTime());
		} else if (v instanceof byte[]) {
			st.bindBlob(index, (byte[]) v);
		} else {
			st.bindString(index, v.toString());
		}
	}

	private static Object read(Table t, Cursor c) throws DbException {
		try {
			Constructor<?> ctor = t.type.getDeclaredConstructor();
			ctor.setAccessible(true);
			Object entity = ctor.newInstance();
			for (Field f : t.columns) {
				int i = c.getColumnIndex(f.getName());
				if (i < 0) {
					continue;
				}
				Class<?> type = f.getType();
				if (c.isNull(i)) {
					if (!type.isPrimitive()) {
						f.set(entity, null);
					}
				} else if (type == String.class) {
					f.set(entity, c.getString(i));
				} else if (type == int.class || type == Integer.class) {
					f.set(entity, c.getInt(i));
				} else if (type == long.class || type == Long.class) {
					f.set(entity, c.getLong(i));
				} else if (type == short.class || type == Short.class) {
					f.set(entity, c.getShort(i));
				} else if (type == byte.class || type == Byte.class) {
					f.set(entity, (byte) c.getInt(i));
				} else if (type == boolean.class || type == Boolean.class) {
					f.set(entity, c.getInt(i) != 0);
				} else if (type == float.class || type == Float.class) {
					f.set(entity, c.getFloat(i));
				} else if (type == double.class || type == Double.class) {
					f.set(entity, c.getDouble(i));
				} else if (type == char.class || type == Character.class) {
					String s = c.getString(i);
					if (!s.isEmpty()) {
						f.set(entity, s.charAt(0));
					}
				} else if (type == Date.class) {
					f.set(entity, new Date(c.getLong(i)));
				} else if (type == java.sql.Date.class) {
					f.set(entity, new java.sql.Date(c.getLong(i)));
				} else if (type == byte[].class) {
					f.set(entity, c.getBlob(i));
				}
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	private static void setNumber(Field f, Object entity, long value) throws IllegalAccessException {
		Class<?> type = f.getType();
		if (type == int.class || type == Integer.class) {
			f.set(entity, (int) value);
		} else if (type == long.class || type == Long.class) {
			f.set(entity, value);
		} else if (type == short.class || type == Short.class) {
			f.set(entity, (short) value);
		} else if (type == byte.class || type == Byte.class) {
			f.set(entity, (byte) value);
		}
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private static String sqlType(Class<?> type) {
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return "INTEGER";
	}

	private static boolean isColumnType(Class<?> type) {
		return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
				|| type == Short.class || type == Byte.class || type == Boolean.class || type == Float.class
				|| type == Double.class || type == Character.class || type == Date.class
				|| type == java.sql.Date.class || type == byte[].class;
	}

	private static boolean isIntegral(Class<?> type) {
		return type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class;
	}

	private static Table table(Class<?> type) throws DbException {
		Table t = TABLES.get(type);
		if (t == null) {
			t = new Table(type);
			TABLES.put(type, t);
		}
		return t;
	}

	private static final class Table {
		final Class<?> type;
		final String name;
		final List<Field> columns = new ArrayList<Field>();
		final Field id;
		final boolean autoId;

		Table(Class<?> type) throws DbException {
			this.type = type;
			this.name = type.getName().replace('.', '_');
			Field key = null;
			Map<String, Field> seen = new HashMap<String, Field>();
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
							|| !isColumnType(f.getType()) || seen.containsKey(f.getName())) {
						continue;
					}
					f.setAccessible(true);
					seen.put(f.getName(), f);
					columns.add(f);
					if (key == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
						key = f;
					}
				}
			}
			if (key == null) {
				throw new DbException(type.getName() + " has no id field to key its table");
			}
			this.id = key;
			// Any integer-typed key counts as auto-increment, since the library's @NoAutoIncrement
			// annotation is not read here.
			this.autoId = isIntegral(key.getType());
		}
	}
}
