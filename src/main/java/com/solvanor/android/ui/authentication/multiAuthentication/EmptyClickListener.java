/*
 * Click handler on the fragment's empty-state hint; it hands off to the fragment's onAuthCheck.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.view.View;

/**
 * 点击“群身份认证”提示：验证本人后进入多用户认证
 */
class EmptyClickListener implements View.OnClickListener {
	private final MutiAuthencationMainFragment fragment;

	EmptyClickListener(MutiAuthencationMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onAuthCheck();
	}
}
