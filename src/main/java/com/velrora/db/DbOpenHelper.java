/*
 * Opens the chat database sweet_chat.db at schema version 1 and creates its two tables. Their
 * names and columns come from the constants in UserDao and InviteMessgeDao. Each DAO makes its own
 * helper over the application context and closes it after each operation.
 */
package com.velrora.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat side's own SQLite database: the contact list (UserDao) and the invitation messages
 * (InviteMessgeDao).
 */
class DbOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "sweet_chat.db";
	private static final int DATABASE_VERSION = 1;

	DbOpenHelper(Context context) {
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// username is the primary key, so each contact username has at most one row.
		db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " ("
				+ UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
				+ UserDao.COLUMN_NAME_NICK + " TEXT, "
				+ UserDao.COLUMN_NAME_SHOWUSERNAME + " TEXT, "
				+ UserDao.COLUMN_NAME_AVATAR + " TEXT, "
				+ UserDao.COLUMN_NAME_HEADER + " TEXT, "
				+ UserDao.COLUMN_NAME_HAS_STORE + " TEXT)");
		// Rows get an autoincrement id, so several invitations from one sender can coexist; time
		// is stored as an integer.
		db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " ("
				+ InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, "
				+ InviteMessgeDao.COLUMN_NAME_GROUP_ID + " TEXT, "
				+ InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
				+ InviteMessgeDao.COLUMN_NAME_TIME + " INTEGER)");
	}

	/**
	 * Runs only when DATABASE_VERSION is raised; as written it changes nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
