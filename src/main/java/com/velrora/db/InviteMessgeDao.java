package com.velrora.db;

import android.content.Context;

/**
 * Invitation messages (friend and group invitations) kept on the device, per sender.
 */
public class InviteMessgeDao {
	static final String TABLE_NAME = "invite_messages";
	static final String COLUMN_NAME_ID = "id";
	static final String COLUMN_NAME_FROM = "username";
	static final String COLUMN_NAME_GROUP_ID = "groupid";
	static final String COLUMN_NAME_REASON = "reason";
	static final String COLUMN_NAME_TIME = "time";

	private final DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		dbHelper = new DbOpenHelper(context);
	}

	/**
	 * Deletes the invitation messages from the given user.
	 */
	public void deleteMessage(String from) {
		try {
			dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
		} finally {
			dbHelper.close();
		}
	}
}
