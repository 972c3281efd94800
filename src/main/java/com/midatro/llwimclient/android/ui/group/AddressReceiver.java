/*
 * Redraws the group choose screen's list on any broadcast it receives, ignoring the intent's
 * contents, and does nothing before that screen's adapter exists.
 */
package com.midatro.llwimclient.android.ui.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AddressReceiver extends BroadcastReceiver
{
    final GroupChooseActivity activity;

    AddressReceiver(GroupChooseActivity groupchooseactivity)
    {
        activity = groupchooseactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        if(activity.adapter != null) {
        	activity.adapter.notifyDataSetChanged();
        }
    }
}
