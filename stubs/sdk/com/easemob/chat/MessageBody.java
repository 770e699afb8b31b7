/*
 * Stand-in for the EaseMob IM SDK, an outside chat service that cannot be had (see
 * ChatService): the content of an EMMessage.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
