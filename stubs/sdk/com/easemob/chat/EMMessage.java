/*
 * Stand-in for the EaseMob IM SDK, an outside chat service that cannot be had (see
 * ChatService): one chat message. A message to send is made with createSendMessage (its time
 * is then), given a body (addBody), a receipt (a user name, or a group id with
 * ChatType.GroupChat) and handed to EMChatManager.sendMessage, which sets the logged-in user
 * as its sender. Each receiver gets its own copy.
 */
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

	public enum Type {
		TXT
	}

	public enum ChatType {
		Chat,
		GroupChat
	}

	public enum Direct {
		SEND,
		RECEIVE
	}

	public enum Status {
		CREATE,
		INPROGRESS,
		SUCCESS,
		FAIL
	}

	private final String msgId;
	private final Type type;
	private final Direct direct;
	private ChatType chatType = ChatType.Chat;
	private Status status = Status.CREATE;
	private String from;
	private String to;
	private long msgTime;
	private MessageBody body;
	private boolean unread;

	private EMMessage(String msgId, Type type, Direct direct) {
		this.msgId = msgId;
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(UUID.randomUUID().toString(), type, Direct.SEND);
		message.from = ChatService.get().currentUser();
		message.msgTime = System.currentTimeMillis();
		return message;
	}

	/** The copy a receiver gets of a sent message. */
	EMMessage receivedCopy() {
		EMMessage copy = new EMMessage(msgId, type, Direct.RECEIVE);
		copy.chatType = chatType;
		copy.status = Status.SUCCESS;
		copy.from = from;
		copy.to = to;
		copy.msgTime = msgTime;
		copy.body = body;
		copy.unread = true;
		return copy;
	}

	/** The conversation the message belongs to for its owner: the group, or the other user. */
	String conversationId() {
		if (chatType == ChatType.GroupChat) {
			return to;
		}
		return direct == Direct.SEND ? to : from;
	}

	void setFrom(String from) {
		this.from = from;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public Type getType() {
		return type;
	}

	public Direct getDirect() {
		return direct;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public synchronized Status getStatus() {
		return status;
	}

	synchronized void setStatus(Status status) {
		this.status = status;
	}

	public synchronized boolean isUnread() {
		return unread;
	}

	synchronized void setUnread(boolean unread) {
		this.unread = unread;
	}
}
