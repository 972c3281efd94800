/*
 * Applies the UI updates that StartChatActivity asks for by message code.
 */
package com.midatro.llwimclient.android.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.midatro.llwimclient.StringRes;
import com.midatro.llwimclient.android.util.ToastUtils;

class StartChatHandler extends Handler {

	final StartChatActivity activity;

	StartChatHandler(StartChatActivity startchatactivity) {
		activity = startchatactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		// Code 1 matches REFRESH_LIST: it resets the confirm text, shows it only when there are
		// contacts to pick, and redraws the list.
		case 1:
			activity.title.setRightText(StringRes.sure);
			if (activity.contactList != null && activity.contactList.size() > 0) {
				activity.title.setRightTextDisplay(View.VISIBLE);
			} else {
				activity.title.setRightTextDisplay(View.GONE);
			}
			activity.refreshListView();
			break;
		// Code 2 matches REQUEST_FAIL and expects msg.obj to hold an Integer, which is shown in a
		// toast.
		case 2:
			int response = (Integer) msg.obj;
			ToastUtils.show(activity.context, "Fail Code " + response);
			break;
		}
	}
}
