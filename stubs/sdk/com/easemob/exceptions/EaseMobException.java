/*
 * Stand-in for the EaseMob IM SDK, an outside chat service that cannot be had (see
 * com.easemob.chat.ChatService): the error a call to the service throws, with its error code.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	private final int errorCode;

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
