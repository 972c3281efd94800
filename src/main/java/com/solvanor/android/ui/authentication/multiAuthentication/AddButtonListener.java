/*
 * Click handler in the multi-authentication main fragment: opens the identity activation page,
 * using the fragment's host activity as the intent context.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Intent;
import android.view.View;

import com.solvanor.android.ui.activation.ActivationIdentityActivity;

/**
 * 添加要认证的人：进入实名激活页
 */
class AddButtonListener implements View.OnClickListener {
	private final MutiAuthencationMainFragment fragment;

	AddButtonListener(MutiAuthencationMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), ActivationIdentityActivity.class));
	}
}
