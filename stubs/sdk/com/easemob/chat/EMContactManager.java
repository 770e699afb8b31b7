/*
 * Stand-in for the EaseMob IM SDK, an outside chat service that cannot be had (see
 * ChatService): the logged-in user's blacklist; a blacklisted user's messages do not reach
 * this user.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.List;

public class EMContactManager {

	private static final EMContactManager INSTANCE = new EMContactManager();

	private EMContactManager() {
	}

	public static EMContactManager getInstance() {
		return INSTANCE;
	}

	/** The user names the logged-in user blacklisted; empty when nobody is logged in. */
	public List<String> getBlackListUsernames() {
		return ChatService.get().blackList();
	}

	public void addUserToBlackList(String userName, boolean both) throws EaseMobException {
		ChatService.get().addToBlackList(userName);
	}
}
