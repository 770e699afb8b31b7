/*
 * Stand-in for the EaseMob IM SDK, an outside chat service that cannot be had (see
 * ChatService): the SDK's start-up. setAppInited tells the service that the app is ready for
 * events; the ones that came before are handed on then.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat INSTANCE = new EMChat();

	private EMChat() {
	}

	public static EMChat getInstance() {
		return INSTANCE;
	}

	/** The service lives in the process, so there is nothing to set up. */
	public void init(Context context) {
	}

	public void setAppInited() {
		ChatService.get().setAppInited();
	}
}
