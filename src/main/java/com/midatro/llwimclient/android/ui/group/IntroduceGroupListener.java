/*
 * Turns group-info load results into the description screen's outcome by posting runnables to the
 * UI thread. Success shows a toast and finishes the screen, while failure only shows a toast. Only
 * onLoadGroupInfoSuccess and onLoadGroupInfoFailed have bodies; every other GroupListener callback
 * is empty.
 */
package com.midatro.llwimclient.android.ui.group;

import android.app.Activity;

import com.easemob.chat.EMGroup;
import com.midatro.llwimclient.android.im.listener.GroupListener;

class IntroduceGroupListener implements GroupListener {
    final GroupIntroduceAvtivity activity;

    private IntroduceGroupListener(GroupIntroduceAvtivity groupintroduceavtivity)
    {
        this.activity = groupintroduceavtivity;
    }

	@Override
	public void onLoadGroupInfoSuccess() {
		((Activity)activity.context).runOnUiThread(new SaveSuccessRunnable(IntroduceGroupListener.this));
	}

	@Override
	public void onLoadGroupInfoFailed(String msg) {
		((Activity)activity.context).runOnUiThread(new SaveFailRunnable(IntroduceGroupListener.this));
	}
	
	public void onUpdateGroupMembersSuccess() {}
	public void onUpdateGroupMembersFailed(String msg) {}

	@Override
	public void onCreateGroupSuccess(EMGroup group) {}
	@Override
	public void onCreateGroupFailed(String msg) {}
	
	@Override
	public void onDelGroupUserSuccess() {}
	@Override
	public void onDelGroupUserFailed(String msg) {}
	
	@Override
	public void onAddUserToGroupSuccess() {}
	@Override
	public void onAddUserToGroupFailed(String msg) {}
	
	public void onJoinGroupSuccess() {}
	public void onJoinGroupFailed(String msg) {}
	public void onAcceptInvitationSuccess() {}
	public void onAcceptInvitationFailed(String msg) {}
	@Override
	public void onApplyJoinGroupSuccess() {}
	@Override
	public void onApplyJoinGroupFailed(String msg) {}
	@Override
	public void onExitGroupSuccess() {}
	@Override
	public void onExitGroupFailed(String msg) {}
	@Override
	public void onAcceptApplicationSuccess() {}
	@Override
	public void onAcceptApplicationFailed(String msg) {}
	public void onAcceptGroupApplySuccess() {}
	public void onAcceptGroupApplyFailed(String msg) {}
	public void onDeclineGroupApplySuccess() {}
	public void onDeclineGroupApplyFailed(String msg) {}
	
	@Override
	public void onGetGroupsIdSuccess() {}
	@Override
	public void onGetGroupsIdFailed(String msg) {}
	@Override
	public void onLoadGroupsInfoSuccess() {}
	@Override
	public void onLoadGroupsInfoFailed(String msg) {}
	@Override
	public void onGetGroupIdFailed(String msg) {}
	@Override
	public void onGetGroupIdSuccess(EMGroup group) {}
	@Override
	public void onRenameGroupSuccess() {}
	@Override
	public void onRenameGroupFailed(String msg) {}
}
