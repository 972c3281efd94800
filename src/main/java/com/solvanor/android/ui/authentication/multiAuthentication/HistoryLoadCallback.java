/*
 * Callback for one person's history request. A data response replaces the activity's history list
 * with a new copy and refreshes the view. A rejection refreshes the view with the list it already
 * had.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solvanor.android.entity.MultiHistoryItem;
import com.solvanor.android.net.RequestCallback;
import com.solvanor.android.view.CustomLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证历史的回调：收到列表后显示
 */
class HistoryLoadCallback extends RequestCallback {
	private final MultiHistoryListActivity activity;

	HistoryLoadCallback(Context context, MultiHistoryListActivity activity, boolean isShowDialog, boolean isShowToast,
			CustomLoadView loadView) {
		super(context, isShowDialog, isShowToast, loadView);
		this.activity = activity;
	}

	@Override
	protected void responseDataObject(Object data) {
		super.responseDataObject(data);
		List<MultiHistoryItem> list = MultiListParser.parse(data, new TypeToken<List<MultiHistoryItem>>() {
		}.getType());
		// Copying into a new ArrayList gives the activity its own ArrayList, whatever list type
		// the parser returned.
		activity.historyItems = new ArrayList<MultiHistoryItem>(list);
		activity.updateList();
	}

	@Override
	protected void responseFalse(String code) {
		super.responseFalse(code);
		activity.updateList();
	}
}
