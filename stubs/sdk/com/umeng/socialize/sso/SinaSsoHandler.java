/*
 * Stand-in for the Umeng social SDK, an outside service that cannot be had: Sina Weibo's
 * sign-in set-up (see UMSsoHandler).
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

	@Override
	public SHARE_MEDIA getPlatform() {
		return SHARE_MEDIA.SINA;
	}

	@Override
	public int getRequestCode() {
		return 5650;
	}
}
