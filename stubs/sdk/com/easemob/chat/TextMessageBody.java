/*
 * Stand-in for the EaseMob IM SDK, an outside chat service that cannot be had (see
 * ChatService): the text of a text message.
 */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
