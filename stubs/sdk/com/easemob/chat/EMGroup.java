/*
 * Stand-in for the EaseMob IM SDK, an outside chat service that cannot be had (see
 * ChatService): a chat group as a client holds it (a copy of the service's record).
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMGroup {

	private final String groupId;
	private final String groupName;
	private final String description;
	private final String owner;
	private final List<String> members;

	EMGroup(String groupId, String groupName, String description, String owner, List<String> members) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.description = description;
		this.owner = owner;
		this.members = Collections.unmodifiableList(new ArrayList<String>(members));
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getDescription() {
		return description;
	}

	public String getOwner() {
		return owner;
	}

	/** The members' user names, the owner first. */
	public List<String> getMembers() {
		return members;
	}
}
