/*
 * Redraws the group list and, if a pull-to-refresh is open, resets the flags so the next pull is
 * accepted, then stops and hides the header.
 */
package com.midatro.llwimclient.android.ui.group;

class StopRefreshRunnable implements Runnable {
    final GroupChooseActivity activity;

    StopRefreshRunnable(GroupChooseActivity groupchooseactivity)
    {
        this.activity = groupchooseactivity;
    }

	@Override
	public void run() {
		// The redraw happens even when no refresh is open, as on resume.
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		//结束刷新
		if(activity.isRefresh) {
			activity.isRefreshComplete = true;
			activity.isRefresh = false;
			//结束刷新
			activity.groupList.stopRefresh();
			activity.groupList.hideHeader();
		}
	}
}
