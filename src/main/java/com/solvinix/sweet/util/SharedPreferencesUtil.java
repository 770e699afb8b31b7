package com.solvinix.sweet.util;

import android.content.Context;

/**
 * Keeps the login tokens, each in its own SharedPreferences file under its own key (see
 * Constant.oauth_token_sp / oauth_token_key and the secret's pair). SweetApplication reads them
 * back at start.
 */
public class SharedPreferencesUtil {

	public static void saveOauthToken(Context context, String spName, String key, String value) {
		saveString(context, spName, key, value);
	}

	public static void saveOauthTokenSecret(Context context, String spName, String key, String value) {
		saveString(context, spName, key, value);
	}

	/**
	 * The value saved under the key, or "" when there is none.
	 */
	public static String getOauthToken(Context context, String spName, String key) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
	}

	private static void saveString(Context context, String spName, String key, String value) {
		context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
