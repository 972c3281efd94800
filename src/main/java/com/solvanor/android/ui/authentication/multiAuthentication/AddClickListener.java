/*
 * Click handler in the multi-authentication activity: opens the identity activation page, with the
 * activity itself as the intent context.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Intent;
import android.view.View;

import com.solvanor.android.ui.activation.ActivationIdentityActivity;

/**
 * 添加要认证的人：进入实名激活页
 */
class AddClickListener implements View.OnClickListener {
	private final MultiAuthenticationActivity activity;

	AddClickListener(MultiAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ActivationIdentityActivity.class));
	}
}
