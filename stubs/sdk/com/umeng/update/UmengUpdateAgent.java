/*
 * Stand-in for the Umeng update SDK, an outside service that cannot be had: the update check
 * finds no newer version, so nothing is shown or downloaded.
 */
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {

	private UmengUpdateAgent() {
	}

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	public static void update(Context context) {
	}
}
