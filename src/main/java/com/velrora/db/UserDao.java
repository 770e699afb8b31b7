/*
 * Stores the contact list in the contacts table and reads it back. saveContactList replaces the
 * whole table in one transaction. getContactList rebuilds one User per row into a map keyed by
 * username. Each method opens the database through this DAO's helper and closes it in a finally,
 * even when an exception is thrown.
 */
package com.velrora.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrora.bean.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contact list kept on the device, so that the contacts screens can show it before the
 * server answers.
 */
public class UserDao {
	static final String TABLE_NAME = "contacts";
	/**
	 * The table's primary key column, named COLUMN_NAME_ID here but holding the username.
	 */
	static final String COLUMN_NAME_ID = "username";
	static final String COLUMN_NAME_NICK = "nick";
	static final String COLUMN_NAME_SHOWUSERNAME = "showusername";
	static final String COLUMN_NAME_AVATAR = "avatar";
	static final String COLUMN_NAME_HEADER = "header";
	static final String COLUMN_NAME_HAS_STORE = "has_store";

	private final DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = new DbOpenHelper(context);
	}

	/**
	 * The saved contacts, keyed by username.
	 */
	public Map<String, User> getContactList() {
		// A HashMap, so the returned contacts carry no row order.
		Map<String, User> users = new HashMap<String, User>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// No selection or projection, so every row and column is read.
			Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
			try {
				while (cursor.moveToNext()) {
					User user = new User();
					user.setUsername(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID)));
					user.setNick(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_NICK)));
					user.setShowusername(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_SHOWUSERNAME)));
					user.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_AVATAR)));
					user.setHeader(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_HEADER)));
					user.setHas_store(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_HAS_STORE)));
					users.put(user.getUsername(), user);
				}
			} finally {
				cursor.close();
			}
		} finally {
			// Closed after the cursor, so each call opens the database again.
			dbHelper.close();
		}
		return users;
	}

	/**
	 * Replaces the saved contacts with the given list.
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			try {
				// The delete and the inserts share one transaction. If an insert throws,
				// endTransaction runs without setTransactionSuccessful, so everything rolls back
				// and the old list stays.
				db.delete(TABLE_NAME, null, null);
				for (User user : contactList) {
					ContentValues values = new ContentValues();
					values.put(COLUMN_NAME_ID, user.getUsername());
					values.put(COLUMN_NAME_NICK, user.getNick());
					values.put(COLUMN_NAME_SHOWUSERNAME, user.getShowusername());
					values.put(COLUMN_NAME_AVATAR, user.getAvatar());
					values.put(COLUMN_NAME_HEADER, user.getHeader());
					values.put(COLUMN_NAME_HAS_STORE, user.getHas_store());
					// CONFLICT_REPLACE means a username listed twice keeps its later entry, so [a,
					// b, a'] saves two rows, a' and b.
					db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} finally {
			dbHelper.close();
		}
	}
}
