/*
 * Opens the detail page for a tapped history entry: five fields of the entry are copied into
 * intent extras, and the flag is always 1.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvanor.android.entity.MultiHistoryItem;

/**
 * 点击一条历史：查看该次认证的详情（只读）
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	private final MultiHistoryListActivity activity;

	HistoryItemClickListener(MultiHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the activity's historyItems directly, so it has to be the list the
		// adapter is showing.
		MultiHistoryItem item = activity.historyItems.get(position);
		Intent intent = new Intent(activity, MultiHistoryDesActivity.class);
		intent.putExtra("auth_id", item.getAuth_id());
		intent.putExtra("auth_remark", item.getAuth_remark());
		intent.putExtra("auth_mob", item.getAuth_mob());
		intent.putExtra("auth_oper_llh", item.getAuth_oper_llh());
		intent.putExtra("auth_idfId", item.getAuth_idfId());
		// Flag 1 is also what HistoryFragment passes; the pending tab passes 0.
		intent.putExtra("flag", 1);
		activity.startActivity(intent);
	}
}
