/*
 * Ends an open pull-to-refresh on the group list without redrawing it, clearing both flags and
 * hiding the header; with no refresh open it does nothing.
 */
package com.midatro.llwimclient.android.ui.group;

//刷新完成
class RefreshCompleteRunnable implements Runnable {
    final ChooseGroupListener listener;

    RefreshCompleteRunnable(ChooseGroupListener chooselistener)
    {
        listener = chooselistener;
    }

	@Override
	public void run() {
		//结束刷新
		if(listener.activity.isRefresh) {
			listener.activity.isRefreshComplete = true;
			listener.activity.isRefresh = false;
			listener.activity.groupList.hideHeader();
		}
	}
}
