package com.velrora.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

/**
 * Starts the chat SDK for the app and holds what goes with it: the notifier for new messages,
 * and logout. The application makes the one instance (a DemoHXSDKHelper) and calls onInit at
 * start; getInstance returns it.
 */
public class HXSDKHelper {
	private static HXSDKHelper me;

	protected Context appContext;
	private HXNotifier notifier;
	private boolean sdkInited;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	/**
	 * Starts the chat SDK and makes the notifier; later calls do nothing.
	 */
	public synchronized boolean onInit(Context context) {
		if (sdkInited) {
			return true;
		}
		appContext = context.getApplicationContext();
		EMChat.getInstance().init(appContext);
		notifier = createNotifier();
		sdkInited = true;
		return true;
	}

	protected HXNotifier createNotifier() {
		return new HXNotifier(appContext);
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	/**
	 * Logs the current user out of the chat service; callback (may be null) hears how it went.
	 */
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout(callback);
	}
}
