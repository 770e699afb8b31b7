/*
 * Stand-in for the Umeng social SDK, an outside service that cannot be had: the platforms the
 * app signs in with and shares to, with the name the share list shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ("QQ"),
	QZONE("QQ空间"),
	SINA("新浪微博"),
	WEIXIN("微信"),
	WEIXIN_CIRCLE("微信朋友圈");

	private final String displayName;

	SHARE_MEDIA(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
