/*
 * Receives the outcome of group operations, with one success and one failure method per operation.
 * The operations cover loading one group or all of the user's groups, fetching the group id list,
 * creating, renaming, joining, applying to, exiting or dissolving a group, adding, removing and
 * syncing members, and accepting or declining applications and invitations. Only creation and the
 * group lookup hand back an EMGroup; other successes carry no data, and each failure carries just
 * a text message.
 */
package com.midatro.llwimclient.android.im.listener;

import com.easemob.chat.EMGroup;

/**
 * 群组操作的结果回调(GroupManager 在主线程调用)
 */
public interface GroupListener {
	/** 同步一个群的信息成功 */
	void onLoadGroupInfoSuccess();

	void onLoadGroupInfoFailed(String msg);

	/** 创建群成功 */
	void onCreateGroupSuccess(EMGroup group);

	void onCreateGroupFailed(String msg);

	/** 添加群成员成功 */
	void onAddUserToGroupSuccess();

	void onAddUserToGroupFailed(String msg);

	/** 移除群成员成功 */
	void onDelGroupUserSuccess();

	void onDelGroupUserFailed(String msg);

	/** 加入群成功 */
	void onJoinGroupSuccess();

	void onJoinGroupFailed(String msg);

	/** 申请加群成功 */
	void onApplyJoinGroupSuccess();

	void onApplyJoinGroupFailed(String msg);

	/** 退出或解散群成功 */
	void onExitGroupSuccess();

	void onExitGroupFailed(String msg);

	/** 同意加群申请成功 */
	void onAcceptGroupApplySuccess();

	void onAcceptGroupApplyFailed(String msg);

	/** 拒绝加群申请成功 */
	void onDeclineGroupApplySuccess();

	void onDeclineGroupApplyFailed(String msg);

	/** 获取我的群ID列表成功 */
	void onGetGroupsIdSuccess();

	void onGetGroupsIdFailed(String msg);

	/** 同步我的群组信息成功 */
	void onLoadGroupsInfoSuccess();

	void onLoadGroupsInfoFailed(String msg);

	/** 获取群成功 */
	void onGetGroupIdSuccess(EMGroup group);

	void onGetGroupIdFailed(String msg);

	/** 修改群名称成功 */
	void onRenameGroupSuccess();

	void onRenameGroupFailed(String msg);

	/** 同意申请成功 */
	void onAcceptApplicationSuccess();

	void onAcceptApplicationFailed(String msg);

	/** 接受邀请成功 */
	void onAcceptInvitationSuccess();

	void onAcceptInvitationFailed(String msg);

	/** 同步群成员成功 */
	void onUpdateGroupMembersSuccess();

	void onUpdateGroupMembersFailed(String msg);
}
