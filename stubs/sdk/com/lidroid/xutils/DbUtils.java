/*
 * Stand-in for the xUtils 2 library, which no registry serves: keeps entity objects in real
 * tables of the app's SQLite database "xUtils.db", one table per entity class (named after the
 * class), created on first use from the class's fields (static and transient ones left out).
 * The key column is the field named "id" or "_id"; an integer key left 0 or null is numbered
 * by SQLite on save and written back into the object. Numbers, booleans and text get their own
 * SQL types; any other field (lists, nested beans) is kept as its fastjson text. Every value
 * goes in as an SQL parameter.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class DbUtils {

	private static final String DATABASE_NAME = "xUtils.db";
	private static final Map<Context, DbUtils> INSTANCES = new WeakHashMap<Context, DbUtils>();
	private static final Map<Class<?>, Table> TABLES = new HashMap<Class<?>, Table>();

	private final SQLiteDatabase database;
	private final Set<String> createdTables = new HashSet<String>();

	private DbUtils(Context context) {
		database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
	}

	/** The database of the context's application; one instance per application. */
	public static DbUtils create(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		synchronized (INSTANCES) {
			DbUtils db = INSTANCES.get(app);
			if (db == null || !db.database.isOpen()) {
				db = new DbUtils(app);
				INSTANCES.put(app, db);
			}
			return db;
		}
	}

	/**
	 * After the insert, the key SQLite numbered is written back into the entity. In xUtils 2 only
	 * saveBindingId does that, and its save always leaves an auto-increment key out of the insert,
	 * while here a key already set to a non-zero value is inserted as it is.
	 */
	public synchronized void save(Object entity) throws DbException {
		Table table = prepare(entity.getClass());
		ContentValues values = new ContentValues();
		boolean generateId = table.id != null && table.id.isAutoId() && table.id.isUnset(entity);
		for (Column column : table.columns) {
			if (!(generateId && column == table.id)) {
				column.put(values, entity);
			}
		}
		try {
			long rowId = database.insertOrThrow(table.quotedName, null, values);
			if (generateId) {
				table.id.setGenerated(entity, rowId);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		Table table = prepare(entityType);
		try {
			database.delete(table.quotedName, null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** Every row, in the order saved; an empty list when there is none. */
	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		// A table that is not there yet is created first, so the list comes back empty. In that
		// case xUtils 2 returns null from findAll, and its deleteAll and update return without
		// creating a table.
		return query(entityType, "", new ArrayList<String>(), null);
	}

	/** The first row saved, or null. */
	public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
		List<T> rows = query(entityType, "", new ArrayList<String>(), "1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The first row the selector's conditions match, or null. */
	public synchronized <T> T findFirst(Selector<T> selector) throws DbException {
		List<T> rows = query(selector.getEntityType(), selector.getWhereClause(), selector.getWhereArgs(), "1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Writes the named columns (all of them when none is named) of the row with the entity's key. */
	public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
		if (entity == null) {
			throw new DbException("no entity to update");
		}
		Table table = prepare(entity.getClass());
		if (table.id == null) {
			throw new DbException(table.name + " has no id column");
		}
		ContentValues values = new ContentValues();
		if (updateColumnNames == null || updateColumnNames.length == 0) {
			for (Column column : table.columns) {
				if (column != table.id) {
					column.put(values, entity);
				}
			}
		} else {
			for (String name : updateColumnNames) {
				Column column = table.column(name);
				if (column == null) {
					throw new DbException(table.name + " has no column " + name);
				}
				column.put(values, entity);
			}
		}
		Object key = table.id.get(entity);
		try {
			database.update(table.quotedName, values, table.id.quotedName + " = ?",
					new String[]{String.valueOf(key)});
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private <T> List<T> query(Class<T> entityType, String where, List<String> args, String limit) throws DbException {
		Table table = prepare(entityType);
		List<T> rows = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = database.query(table.quotedName, null, where.length() > 0 ? where : null,
					args.toArray(new String[args.size()]), null, null, "rowid", limit);
			while (cursor.moveToNext()) {
				T row = table.newInstance(entityType);
				for (Column column : table.columns) {
					int index = cursor.getColumnIndex(column.name);
					if (index >= 0) {
						column.read(cursor, index, row);
					}
				}
				rows.add(row);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rows;
	}

	/** The class's table, created in this database when it is not there yet. */
	private Table prepare(Class<?> entityType) throws DbException {
		Table table;
		synchronized (TABLES) {
			table = TABLES.get(entityType);
			if (table == null) {
				table = new Table(entityType);
				TABLES.put(entityType, table);
			}
		}
		if (!createdTables.contains(table.name)) {
			try {
				database.execSQL(table.createSql());
			} catch (SQLException e) {
				throw new DbException(e);
			}
			createdTables.add(table.name);
		}
		return table;
	}

	private static final class Table {
		final String name;
		final String quotedName;
		final List<Column> columns = new ArrayList<Column>();
		final Column id;

		Table(Class<?> type) throws DbException {
			name = type.getName().replace('.', '_').replace('$', '_');
			quotedName = '"' + name + '"';
			Column key = null;
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
							|| column(field.getName()) != null) {
						continue;
					}
					Column column = new Column(field);
					columns.add(column);
					if (key == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
						key = column;
					}
				}
			}
			if (columns.isEmpty()) {
				throw new DbException(type.getName() + " has no fields to store");
			}
			id = key;
		}

		Column column(String name) {
			for (Column column : columns) {
				if (column.name.equals(name)) {
					return column;
				}
			}
			return null;
		}

		String createSql() {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName).append(" (");
			for (int i = 0; i < columns.size(); i++) {
				Column column = columns.get(i);
				if (i > 0) {
					sql.append(", ");
				}
				sql.append(column.quotedName).append(' ').append(column.sqlType());
				if (column == id) {
					sql.append(column.isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
			}
			return sql.append(')').toString();
		}

		<T> T newInstance(Class<T> type) throws DbException {
			try {
				Constructor<T> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				return constructor.newInstance();
			} catch (Exception e) {
				throw new DbException(e);
			}
		}
	}

	private static final class Column {
		final Field field;
		final String name;
		final String quotedName;
		final Class<?> type;

		Column(Field field) {
			this.field = field;
			field.setAccessible(true);
			name = field.getName();
			quotedName = '"' + name + '"';
			type = field.getType();
		}

		boolean isInteger() {
			return type == int.class || type == long.class || type == short.class || type == byte.class
					|| type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
		}

		boolean isBoolean() {
			return type == boolean.class || type == Boolean.class;
		}

		boolean isReal() {
			return type == float.class || type == double.class || type == Float.class || type == Double.class;
		}

		boolean isAutoId() {
			return isInteger();
		}

		String sqlType() {
			if (isInteger() || isBoolean()) {
				return "INTEGER";
			}
			return isReal() ? "REAL" : "TEXT";
		}

		Object get(Object entity) throws DbException {
			try {
				return field.get(entity);
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}

		boolean isUnset(Object entity) throws DbException {
			Object value = get(entity);
			return value == null || ((Number) value).longValue() == 0;
		}

		void setGenerated(Object entity, long rowId) throws DbException {
			set(entity, fromLong(rowId));
		}

		void put(ContentValues values, Object entity) throws DbException {
			Object value = get(entity);
			if (value == null) {
				values.putNull(name);
			} else if (isInteger()) {
				values.put(name, ((Number) value).longValue());
			} else if (isBoolean()) {
				values.put(name, (Boolean) value ? 1 : 0);
			} else if (isReal()) {
				values.put(name, ((Number) value).doubleValue());
			} else if (type == String.class) {
				values.put(name, (String) value);
			} else {
				// Any other type is stored as its fastjson text and parsed back in read. xUtils 2
				// keeps only fields that have a column converter (besides foreign and finder
				// fields) and leaves other types out of the table.
				values.put(name, JSON.toJSONString(value));
			}
		}

		void read(Cursor cursor, int index, Object entity) throws DbException {
			if (cursor.isNull(index)) {
				if (!type.isPrimitive()) {
					set(entity, null);
				}
				return;
			}
			Object value;
			if (isInteger()) {
				value = fromLong(cursor.getLong(index));
			} else if (isBoolean()) {
				value = cursor.getLong(index) != 0;
			} else if (type == float.class || type == Float.class) {
				value = cursor.getFloat(index);
			} else if (isReal()) {
				value = cursor.getDouble(index);
			} else if (type == String.class) {
				value = cursor.getString(index);
			} else {
				value = JSON.parseObject(cursor.getString(index), field.getGenericType());
			}
			set(entity, value);
		}

		private Object fromLong(long value) {
			if (type == int.class || type == Integer.class) {
				return (int) value;
			}
			if (type == short.class || type == Short.class) {
				return (short) value;
			}
			if (type == byte.class || type == Byte.class) {
				return (byte) value;
			}
			return value;
		}

		private void set(Object entity, Object value) throws DbException {
			try {
				field.set(entity, value);
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}
	}
}
