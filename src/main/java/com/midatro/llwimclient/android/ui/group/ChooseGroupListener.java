/*
 * Relays group-manager results to the choose screen so that its pull-to-refresh can end. Only the
 * group-list load callbacks and the group-id failure have bodies, and every other GroupListener
 * callback is empty. A load result, success or failure, goes through stopRefreshAndNotify, which
 * redraws the list and closes the header. A failure to get the ids only closes the header, through
 * a RefreshCompleteRunnable posted to the UI thread.
 */
package com.midatro.llwimclient.android.ui.group;

import com.easemob.chat.EMGroup;
import com.midatro.llwimclient.android.im.listener.GroupListener;

class ChooseGroupListener implements GroupListener {
    final GroupChooseActivity activity;

    ChooseGroupListener(GroupChooseActivity groupchooseactivity)
    {
        this.activity = groupchooseactivity;
    }

	@Override
	public void onLoadGroupsInfoSuccess() {
		// Success and failure end the same way, so the list is redrawn even when loading failed,
		// showing whatever the adapter already holds.
		activity.stopRefreshAndNotify();
	}
	@Override
	public void onLoadGroupsInfoFailed(String msg) {
		activity.stopRefreshAndNotify();
	}
	@Override
	public void onGetGroupsIdFailed(String msg) {
		// No redraw is done here because no group data was loaded. Posting to the UI thread keeps
		// the header change on that thread, whichever thread reports the failure.
		activity.runOnUiThread(new RefreshCompleteRunnable(ChooseGroupListener.this));
	}
	@Override
	public void onGetGroupsIdSuccess() {}
	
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
	public void onLoadGroupInfoSuccess() {}
	@Override
	public void onLoadGroupInfoFailed(String msg) {}

	public void onUpdateGroupMembersSuccess() {}
	public void onUpdateGroupMembersFailed(String msg) {}

	@Override
	public void onGetGroupIdFailed(String msg) {}

	@Override
	public void onGetGroupIdSuccess(EMGroup group) {}

	@Override
	public void onRenameGroupSuccess() {}

	@Override
	public void onRenameGroupFailed(String msg) {}
}
