/*
 * Stand-in for the EaseMob IM SDK, an outside chat service that cannot be had (see
 * com.easemob.chat.ChatService): what an asynchronous call (login, logout, sending a message) tells when done, on the
 * service's own thread.
 */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
