/*
 * Stand-in for the EaseMob IM SDK, an outside chat service that cannot be had (see
 * ChatService): the groups. The client's stored groups (getAllGroups, getGroup) change only
 * when it fetches them from the service or stores one; the service holds the groups and their
 * members.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.List;

public class EMGroupManager {

	private static final EMGroupManager INSTANCE = new EMGroupManager();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/** The client keeps the stored groups in memory, so they are loaded already. */
	public void loadAllGroups() {
	}

	/** The groups the client has stored for the logged-in user. */
	public List<EMGroup> getAllGroups() {
		return ChatService.get().storedGroups();
	}

	public EMGroup getGroup(String groupId) {
		return ChatService.get().storedGroup(groupId);
	}

	/** The service's groups the logged-in user belongs to; these become the stored ones. */
	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		return ChatService.get().groupsFromServer();
	}

	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		return ChatService.get().groupFromServer(groupId);
	}

	public void createOrUpdateLocalGroup(EMGroup group) {
		ChatService.get().storeGroup(group);
	}

	/** A new group owned by the logged-in user with the given members. */
	public EMGroup createPrivateGroup(String groupName, String description, String[] members, boolean allowInvite)
			throws EaseMobException {
		return ChatService.get().createGroup(groupName, description, members);
	}
}
