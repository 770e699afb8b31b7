/*
 * Stand-in for the Umeng social SDK, an outside service that cannot be had: the one platform
 * set-up of the process, shared by every UMSocialService. It holds the sign-in handler each
 * platform was added with and the platforms the share list offers.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class SocializeConfig {

	private static final SocializeConfig INSTANCE = new SocializeConfig();

	private final Map<SHARE_MEDIA, UMSsoHandler> handlers = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);
	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();

	private SocializeConfig() {
	}

	public static SocializeConfig getSocializeConfig() {
		return INSTANCE;
	}

	/** Adds the handler for its platform, in place of one added before. */
	public synchronized void setSsoHandler(UMSsoHandler handler) {
		handlers.put(handler.getPlatform(), handler);
	}

	/** The handler whose sign-in answers come back with this activity request code, or null. */
	public synchronized UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : handlers.values()) {
			if (handler.getRequestCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}

	public synchronized UMSsoHandler getSsoHandler(SHARE_MEDIA platform) {
		return handlers.get(platform);
	}

	public synchronized void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms.clear();
		this.platforms.addAll(Arrays.asList(platforms));
	}

	/** The platforms set for sharing, or, when none was set, those a handler was added for. */
	public synchronized List<SHARE_MEDIA> getPlatforms() {
		return Collections.unmodifiableList(new ArrayList<SHARE_MEDIA>(platforms.isEmpty() ? handlers.keySet() : platforms));
	}
}
