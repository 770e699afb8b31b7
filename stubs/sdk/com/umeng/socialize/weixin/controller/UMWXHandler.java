/*
 * Stand-in for the Umeng social SDK, an outside service that cannot be had: WeChat's set-up
 * (see UMSsoHandler; the app id and secret are not checked), for chats, or for Moments after setToCircle(true).
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
	}

	@Override
	public int getRequestCode() {
		return toCircle ? 5654 : 5653;
	}
}
