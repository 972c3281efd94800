/*
 * Request callback for the fragment's user list: it parses the response into users, refills the
 * fragment's list in place, attaches a new list adapter and refreshes the empty hint.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solvanor.android.entity.MultiUserEntity;
import com.solvanor.android.net.RequestCallback;

import java.util.List;

/**
 * 待认证列表的请求回调：收到列表后填入页面的列表并刷新空白提示
 */
class AuthListAdapter extends RequestCallback {
	private final MutiAuthencationMainFragment fragment;

	AuthListAdapter(MutiAuthencationMainFragment fragment, Context context, boolean isShowDialog, boolean isShowToast) {
		super(context, isShowDialog, isShowToast);
		this.fragment = fragment;
	}

	@Override
	protected void responseDataObject(Object data) {
		super.responseDataObject(data);
		List<MultiUserEntity> list = MultiListParser.parse(data, new TypeToken<List<MultiUserEntity>>() {
		}.getType());
		// Parsing runs first, but the fragment is only changed while it has an activity, so a
		// response that arrives after detach is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		// The list is cleared and refilled, not replaced, so anything else holding the same list
		// sees the new rows.
		fragment.userList.clear();
		fragment.userList.addAll(list);
		fragment.listView.setAdapter(new MultiUserListAdapter(fragment.getActivity(), fragment.userList));
		fragment.updateEmptyState();
	}
}
