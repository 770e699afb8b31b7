/*
 * Stand-in for the EaseMob IM SDK, an outside chat service that cannot be had (see
 * com.easemob.chat.ChatService): told, on the service's own thread, when the connection comes up and when it is dropped
 * with an error code (-1014: the account logged in on another device).
 */
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
