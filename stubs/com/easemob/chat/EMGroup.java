/*
 * Stand-in for the Easemob SDK's EMGroup (com.easemob.chat, not served by any registry): the chat
 * client uses it only as a type that carries a group id from its own group manager to the listeners.
 */
package com.easemob.chat;

public class EMGroup {
	private final String groupId;
	private final String groupName;

	public EMGroup(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
