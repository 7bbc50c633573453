// Stand-in for xUtils' DbUtils: a small SQLite ORM over android.database.sqlite. A bean's table is its @Table
// name, its columns the @Column fields plus the field "id" (primary key, numbered by SQLite); made on first use.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Maps bean classes onto tables in one SQLite database opened at version 1. Each class's table is
 * created on first use from its stored fields, with the id column first as the primary key. Rows
 * are read back into new beans by reflection, inserted with an unset id numbered by SQLite and
 * written back, or updated by matching on the id; failures are rethrown as DbException.
 */
public class c {

	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();
	private boolean debug;

	private c(Context context, String dbName, final e listener) {
		db = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				// tables are made when a bean class is first used
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
				if (listener != null) {
					listener.onUpgrade(c.this, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	public static c a(Context context, String dbName, e listener) {
		return new c(context, dbName, listener);
	}

	/** Logs each statement (debug). */
	public void a() {
		debug = true;
	}

	/** The first row of type's table, or null when it has none. */
	public synchronized <T> T a(Class<T> type) throws DbException {
		try {
			Cursor cur = db.query(quote(table(type)), null, null, null, null, null, null, "1");
			try {
				if (!cur.moveToFirst()) {
					return null;
				}
				java.lang.reflect.Constructor<T> make = type.getDeclaredConstructor();
				make.setAccessible(true);
				T bean = make.newInstance();
				for (Field f : fields(type)) {
					int i = cur.getColumnIndex(column(f));
					if (i >= 0 && !cur.isNull(i)) {
						f.set(bean, read(cur, i, f.getType()));
					}
				}
				return bean;
			} finally {
				cur.close();
			}
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw new DbException(e);
		}
	}

	/** Inserts bean as a new row; an unset (0) id is numbered by SQLite and written back. */
	public synchronized void save(Object bean) throws DbException {
		try {
			String table = table(bean.getClass());
			ContentValues values = values(bean, null);
			Field id = idField(bean.getClass());
			boolean numbered = id != null && unset(id.get(bean));
			if (numbered) {
				values.remove(column(id));
			}
			if (debug) {
				Log.d("DbUtils", "insert into " + table + ": " + values);
			}
			long row = db.insertOrThrow(quote(table), null, values);
			if (numbered) {
				Class<?> t = id.getType();
				id.set(bean, t == int.class || t == Integer.class ? (Object) (int) row : (Object) row);
			}
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw new DbException(e);
		}
	}

	/** Updates bean's row (found by its id) with the named columns, or with all of them when none is named. */
	public synchronized void update(Object bean, String... columnNames) throws DbException {
		try {
			String table = table(bean.getClass());
			Field id = idField(bean.getClass());
			if (id == null) {
				throw new DbException(bean.getClass().getName() + " has no id");
			}
			ContentValues values = values(bean, columnNames != null && columnNames.length > 0 ? columnNames : null);
			values.remove(column(id));
			if (debug) {
				Log.d("DbUtils", "update " + table + " id " + id.get(bean) + ": " + values);
			}
			db.update(quote(table), values, quote(column(id)) + "=?", new String[] { String.valueOf(id.get(bean)) });
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw new DbException(e);
		}
	}

	/** The table name of type; the table is made if it is missing. */
	private String table(Class<?> type) {
		Table t = type.getAnnotation(Table.class);
		String name = t != null ? t.name() : type.getName().replace('.', '_');
		if (!tables.contains(name)) {
			List<String> cols = new ArrayList<String>();
			Field id = idField(type);
			for (Field f : fields(type)) {
				String sqlType = sqlType(f.getType());
				if (f.equals(id)) {
					cols.add(0, quote(column(f)) + " " + sqlType + " PRIMARY KEY"
							+ ("INTEGER".equals(sqlType) ? " AUTOINCREMENT" : ""));
				} else {
					cols.add(quote(column(f)) + " " + sqlType);
				}
			}
			db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(name) + " (" + String.join(", ", cols) + ")");
			tables.add(name);
		}
		return name;
	}

	/** The stored fields: those with @Column, and the field "id". */
	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())
						&& (f.getAnnotation(Column.class) != null || f.getName().equals("id"))) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static Field idField(Class<?> type) {
		for (Field f : fields(type)) {
			// Only a column named id counts as the key in this stub, unlike xUtils, which also
			// takes a field marked @Id or named _id.
			if (column(f).equals("id")) {
				return f;
			}
		}
		return null;
	}

	private static String column(Field f) {
		Column col = f.getAnnotation(Column.class);
		return col != null ? col.column() : f.getName();
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static boolean unset(Object id) {
		return id == null || id instanceof Number && ((Number) id).longValue() == 0;
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		return t == byte[].class ? "BLOB" : "TEXT";
	}

	private static ContentValues values(Object bean, String[] only) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		List<String> wanted = only != null ? Arrays.asList(only) : null;
		for (Field f : fields(bean.getClass())) {
			String name = column(f);
			if (wanted != null && !wanted.contains(name) && !name.equals("id")) {
				continue;
			}
			Object v = f.get(bean);
			if (v == null) {
				values.putNull(name);
			} else if (v instanceof Boolean) {
				values.put(name, (Boolean) v ? 1 : 0);
			} else if (v instanceof Float || v instanceof Double) {
				values.put(name, ((Number) v).doubleValue());
			} else if (v instanceof Number) {
				values.put(name, ((Number) v).longValue());
			} else if (v instanceof byte[]) {
				values.put(name, (byte[]) v);
			} else {
				values.put(name, v.toString());
			}
		}
		return values;
	}

	private static Object read(Cursor cur, int i, Class<?> t) {
		if (t == int.class || t == Integer.class) {
			return cur.getInt(i);
		}
		if (t == long.class || t == Long.class) {
			return cur.getLong(i);
		}
		if (t == short.class || t == Short.class) {
			return cur.getShort(i);
		}
		if (t == boolean.class || t == Boolean.class) {
			return cur.getInt(i) != 0;
		}
		if (t == float.class || t == Float.class) {
			return cur.getFloat(i);
		}
		if (t == double.class || t == Double.class) {
			return cur.getDouble(i);
		}
		return t == byte[].class ? cur.getBlob(i) : cur.getString(i);
	}
}
