/*
 * Stand-in for the EaseMob IM SDK, an outside chat service that cannot be had (see
 * com.easemob.chat.ChatService): told, on the service's own thread, of the events it registered for.
 */
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
