/*
 * Stand-in for the EaseMob IM SDK, an outside chat service that cannot be had (see
 * ChatService): login and logout, the connection and its listeners, events, conversations and
 * sending messages. login, logout(EMCallBack) and sendMessage run on the service's thread and
 * tell their callback there.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.Hashtable;

public class EMChatManager {

	private static final EMChatManager INSTANCE = new EMChatManager();

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public void login(String userName, String password, EMCallBack callBack) {
		ChatService.get().login(userName, password, callBack);
	}

	public void logout() {
		ChatService.get().logout();
	}

	public void logout(EMCallBack callBack) {
		ChatService.get().logout(callBack);
	}

	public String getCurrentUser() {
		return ChatService.get().currentUser();
	}

	public boolean isConnected() {
		return ChatService.get().isConnected();
	}

	public void addConnectionListener(EMConnectionListener listener) {
		ChatService.get().addConnectionListener(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		ChatService.get().removeConnectionListener(listener);
	}

	/**
	 * The service drops this client's connection with the error code, as it does when the
	 * account logs in on another device (-1014) or is removed (-1023); each connection listener
	 * is told onDisconnected(error) on the service's thread. Logging in again reconnects.
	 */
	public void disconnect(int error) {
		ChatService.get().disconnect(error);
	}

	/** Registers for every event. */
	public void registerEventListener(EMEventListener listener) {
		ChatService.get().registerEventListener(listener, null);
	}

	/** Registers for the given events, in place of an earlier registration of the listener. */
	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		ChatService.get().registerEventListener(listener, events);
	}

	public void unregisterEventListener(EMEventListener listener) {
		ChatService.get().unregisterEventListener(listener);
	}

	/** The client keeps the logged-in user's conversations in memory, so they are loaded already. */
	public void loadAllConversations() {
	}

	/** The logged-in user's conversations by user name or group id (the live table). */
	public Hashtable<String, EMConversation> getAllConversations() {
		return ChatService.get().allConversations();
	}

	/** The conversation with the user or group, made when there is none. */
	public EMConversation getConversation(String userNameOrGroupId) {
		return ChatService.get().conversation(userNameOrGroupId);
	}

	/** Removes the conversation with its messages; false when there was none. */
	public boolean deleteConversation(String userNameOrGroupId, boolean isGroup, boolean deleteMessages) {
		return ChatService.get().deleteConversation(userNameOrGroupId);
	}

	public int getUnreadMsgsCount() {
		return ChatService.get().unreadCount();
	}

	/** Sends the message from the logged-in user; it joins the conversation with its receipt. */
	public void sendMessage(EMMessage message, EMCallBack callBack) {
		ChatService.get().sendMessage(message, callBack);
	}
}
