/*
 * Receives the group-operation callbacks that StartChatActivity registers with GroupManager, and
 * only the group-creation results change anything on screen. On either creation result it clears
 * the activity's isClickCreateGroup flag and hides the creating dialog, so the confirm text can be
 * pressed again. Success then opens the new group's chat, and failure shows a toast. The two
 * load-group-info callbacks only write a log line, and every other callback is empty.
 */
package com.midatro.llwimclient.android.ui;

import android.os.Bundle;

import com.easemob.chat.EMGroup;
import com.midatro.llwimclient.android.im.listener.GroupListener;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;

class MyChatGroupListener implements GroupListener {

	/**
	 * Owning picker screen; the callbacks read and change its package-visible fields and methods
	 * directly.
	 */
	final StartChatActivity activity;

	MyChatGroupListener(StartChatActivity startchatactivity) {
		activity = startchatactivity;
	}

	@Override
	public void onLoadGroupInfoSuccess() {
		LogUtils2.log(StartChatActivity.TAG, "=========创建群组之后本地同步该群组数据成功===========>");
	}

	@Override
	public void onLoadGroupInfoFailed(String errorMsg) {
		LogUtils2.log(StartChatActivity.TAG, "==========创建群组之后本地同步该群组数据失败==========>");
	}

	/**
	 * chatType 1 marks a group chat, unlike the 0 that StartChatActivity.createChat passes for a
	 * one-to-one chat; chatId is the id of the group just created, handed to ChatActivity through
	 * switchActivityFinish.
	 */
	@Override
	public void onCreateGroupSuccess(EMGroup emGroup) {
		activity.isClickCreateGroup = false;
		activity.disMissDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("chatType", 1);
		bundle.putString("chatId", emGroup.getGroupId());
		activity.switchActivityFinish(ChatActivity.class, bundle);
	}

	@Override
	public void onCreateGroupFailed(String errorMsg) {
		activity.isClickCreateGroup = false;
		activity.disMissDialog();
		ToastUtils.show(activity.context, "创建群组失败");
	}

	@Override
	public void onAddUserToGroupSuccess() {

	}

	@Override
	public void onAddUserToGroupFailed(String errorMsg) {

	}

	@Override
	public void onDelGroupUserSuccess() {

	}

	@Override
	public void onDelGroupUserFailed(String errorMsg) {

	}

	public void onJoinGroupSuccess() {
	}

	public void onJoinGroupFailed(String errorMsg) {

	}

	@Override
	public void onApplyJoinGroupSuccess() {
	}

	@Override
	public void onApplyJoinGroupFailed(String errorMsg) {
	}

	@Override
	public void onExitGroupSuccess() {
	}

	@Override
	public void onExitGroupFailed(String errorMsg) {
	}

	public void onAcceptGroupApplySuccess() {
	}

	public void onAcceptGroupApplyFailed(String errorMsg) {
	}

	public void onDeclineGroupApplySuccess() {
	}

	public void onDeclineGroupApplyFailed(String errorMsg) {
	}

	@Override
	public void onGetGroupsIdSuccess() {
	}

	@Override
	public void onGetGroupsIdFailed(String errorMsg) {
	}

	@Override
	public void onLoadGroupsInfoSuccess() {
	}

	@Override
	public void onLoadGroupsInfoFailed(String errorMsg) {
	}

	@Override
	public void onGetGroupIdSuccess(EMGroup group) {
	}

	@Override
	public void onGetGroupIdFailed(String errorMsg) {
	}

	@Override
	public void onRenameGroupSuccess() {
	}

	@Override
	public void onRenameGroupFailed(String errorMsg) {
	}

	@Override
	public void onAcceptApplicationSuccess() {
	}

	@Override
	public void onAcceptApplicationFailed(String errorMsg) {
	}

	public void onAcceptInvitationSuccess() {
	}

	public void onAcceptInvitationFailed(String errorMsg) {
	}

	public void onUpdateGroupMembersSuccess() {
	}

	public void onUpdateGroupMembersFailed(String errorMsg) {
	}
}
