/*
 * Stand-in for the Umeng social SDK, an outside service that cannot be had: what
 * UMSocialService tells, on the main thread, about a sign-in (UMAuthListener) and about the
 * signed-in account's profile (UMDataListener).
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public final class SocializeListeners {

	private SocializeListeners() {
	}

	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		/** value holds "uid" and "access_token". */
		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	public interface UMDataListener {
		void onStart();

		/** status 200 with the profile, or another status with null. */
		void onComplete(int status, Map<String, Object> info);
	}
}
