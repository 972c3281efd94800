/* Stand-in for the Alibaba IM (YW) SDK's customer-service contact (com.alibaba.mobileim.conversation.EServiceContact). */
package com.alibaba.mobileim.conversation;

public class EServiceContact {
	private final String userId;
	private final int groupId;

	public EServiceContact(String userId, int groupId) {
		this.userId = userId;
		this.groupId = groupId;
	}

	public String getUserId() {
		return userId;
	}

	public int getGroupId() {
		return groupId;
	}
}
