/*
 * Stand-in for the Umeng social SDK, an outside service that cannot be had: the sign-in set-up
 * of one platform. addToSocialSDK makes the platform usable for sign-in and sharing. The
 * stand-in signs in without another app, so no answer ever comes back through
 * onActivityResult and authorizeCallBack has nothing to finish.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	public abstract SHARE_MEDIA getPlatform();

	/** The activity request code this platform's sign-in answers would come back with. */
	public abstract int getRequestCode();

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
