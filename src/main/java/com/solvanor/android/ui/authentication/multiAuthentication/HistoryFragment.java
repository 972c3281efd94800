/*
 * Same list as the pending tab, but it requests "history" and opens the details with flag 1.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

/**
 * 群身份认证的“已认证”标签：已认证过的人，详情页只能查看
 */
public class HistoryFragment extends AuthListFragment {

	@Override
	protected String getStatus() {
		return "history";
	}

	@Override
	protected int getFlag() {
		return 1;
	}
}
