/*
 * List click handler: stores the clicked position as the fragment's selectedIndex before calling
 * openHistoryDetail, so the new index is in place when the detail opens.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击一个待认证的人：打开其认证记录详情
 */
class AuthItemClickListener implements AdapterView.OnItemClickListener {
	private final MutiAuthencationMainFragment fragment;

	AuthItemClickListener(MutiAuthencationMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.selectedIndex = position;
		fragment.openHistoryDetail();
	}
}
